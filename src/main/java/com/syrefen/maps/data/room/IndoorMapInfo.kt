/*
 * One floor plan's image, width and height for an event and locale.
 */
package com.syrefen.maps.data.room

public data class IndoorMapInfo(
  public val id: Long,
  public val eventId: Long,
  public val locale: String,
  public val image: String,
  public val width: Int,
  public val height: Int,
)
