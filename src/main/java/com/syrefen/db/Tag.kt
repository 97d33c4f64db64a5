/*
 * Holds one tag row: its ids, locale, name, color and visibility.
 */
package com.syrefen.db

public data class Tag(
  public val serverId: Long,
  public val eventId: Long,
  public val locale: String,
  public val name: String,
  public val color: Int,
  public val visibility: TagVisibility,
)
