/*
 * Holds a session's title, optional image and settings set.
 */
package com.syrefen.db

import java.util.EnumSet

data class SessionDetailsHeader(
  val title: String,
  val image: String?,
  val settings: EnumSet<*>
)
