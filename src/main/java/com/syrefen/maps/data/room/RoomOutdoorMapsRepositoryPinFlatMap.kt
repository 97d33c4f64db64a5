/*
 * Emits a Room flow for one outdoor pin that re-queries whenever outdoor_map_pins changes. Because
 * emitAll keeps collecting it, this returns only when that flow ends or is cancelled.
 */
package com.syrefen.maps.data.room

import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import queries.EventPinQuery

internal suspend fun FlowCollector<Any?>.pinFlatMap(
  repo: RoomOutdoorMapsRepository,
  eventId: Long,
  locale: String,
  id: Long,
) {
  val dao = repo.database.outdoorMapsDao()
  val pins = createFlow(dao.db, false, arrayOf("outdoor_map_pins"), EventPinQuery(id, eventId, 5, locale))
  emitAll(pins)
}
