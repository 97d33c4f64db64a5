/*
 * Holds a location's server id and name, with optional map and pin data.
 */
package com.syrefen.db

data class SessionDetailsLocation(
  val serverId: Long,
  val name: String,
  val mapId: Long?,
  val pinId: Long?,
  val pinType: Int?
)
