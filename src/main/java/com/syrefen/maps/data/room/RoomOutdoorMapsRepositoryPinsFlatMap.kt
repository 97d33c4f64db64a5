/*
 * Emits an event's outdoor pins for one locale joined with their locations. A Room query over
 * outdoor_map_pins and a SQLDelight location query each become a flow, and pinsWithLocations
 * merges their latest lists.
 */
package com.syrefen.maps.data.room

import androidx.room.coroutines.createFlow
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.api.RowMapper
import com.syrefen.data.MappedFlow
import com.syrefen.db.LocationQuery
import com.syrefen.db.QueryAdapter
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.pinsFlatMap(
  repo: RoomOutdoorMapsRepository,
  eventId: Long,
  locale: String,
) {
  val dao = repo.database.outdoorMapsDao()
  val items = createFlow(dao.db, false, arrayOf("outdoor_map_pins"), EventPinsQuery(eventId, locale, 1))
  val queries = repo.dao.locationQueries
  val query = LocationQuery(queries, eventId, locale, QueryAdapter(RowMapper(23), 2))
  val pins = MappedFlow(query.asFlow().mapToList(M_2.b), 6)
  // combine emits nothing until both flows have produced a list, then merges again whenever either
  // one emits, so a location update alone refreshes the output.
  val data = combine(items, pins, ::pinsWithLocations)
  emitAll(data)
}
