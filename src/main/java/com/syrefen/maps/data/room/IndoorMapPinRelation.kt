package com.syrefen.maps.data.room

/**
 * Which location (an indoor_maps row, by its id) of an event lists a pin.
 */
public data class IndoorMapPinRelation(
  public val eventId: Long,
  public val pinId: Long,
  public val mapId: Long,
)
