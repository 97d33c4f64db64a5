/*
 * Holds one event's pairing of a content locale with an app locale.
 */
package com.syrefen.db

data class ContentLocale(
  val eventId: Long,
  val contentLocale: String,
  val appLocale: String
)
