/*
 * One indoor_maps row; id, eventId and locale form its composite primary key.
 */
package com.syrefen.maps.data.room

internal data class IndoorMap(
  val id: Long,
  val eventId: Long,
  val locale: String,
  val mapId: Long,
  val name: String?,
)
