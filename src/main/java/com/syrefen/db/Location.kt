/*
 * Holds one location row: server id, event id, locale, name, position, and optional map id, pin id
 * and pin type.
 */
package com.syrefen.db

public data class Location(
  public val serverId: Long,
  public val eventId: Long,
  public val locale: String,
  public val name: String,
  public val position: Long,
  public val mapId: Long?,
  public val pinId: Long?,
  public val pinType: Int?,
)
