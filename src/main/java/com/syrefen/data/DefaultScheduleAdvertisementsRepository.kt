/*
 * Exposes three schedule queries as flows of ScheduleItem lists. Each first observes the event's
 * location rows, grouped by session id, and then switches to a schedule query whose rows are
 * mapped by an AdvertisementRowMapper built from that map. A new location map cancels the running
 * schedule query flow and starts a fresh one with a new mapper. Both the location query and the
 * schedule query re-emit when SQLDelight notifies them of changes.
 */
package com.syrefen.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.db.EventDatabase
import com.syrefen.db.ScheduleLocation
import com.syrefen.db.ScheduleQueries
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import java.util.Date

class DefaultScheduleAdvertisementsRepository(
  private val schedule: EventDatabase,
  private val advertisementLocations: ScheduleQueries,
) {
  /**
   * Constructor reference used as the row mapper for the location query; it is created once and
   * shared by every call.
   */
  private val locationMapper = ::ScheduleLocation

  fun observeAdvertisements(
    eventId: Long,
    locale: String,
    groups: List<Long>,
    since: Date,
  ): Flow<List<ScheduleItem>> {
    // Using flatMapLatest means schedule rows are always mapped with the newest location map,
    // never a stale one.
    return observeLocations(eventId, locale, groups).flatMapLatest { locations ->
      val mapper = AdvertisementRowMapper(locations)
      schedule.sessionsAdvertisementAndDayId(
        groups = groups,
        eventId = eventId,
        locale = locale,
        since = since,
        mapper = mapper,
      ).asFlow().mapToList(M_2.b)
    }
  }

  /**
   * Same flow shape as observeAdvertisements, but the schedule query also receives a locationId.
   */
  fun advertisementsForLocation(
    groups: List<Long>,
    locationId: Long,
    eventId: Long,
    locale: String,
    since: Date,
  ): Flow<List<ScheduleItem>> {
    return observeLocations(eventId, locale, groups).flatMapLatest { locations ->
      val mapper = AdvertisementRowMapper(locations)
      schedule.sessionsByAdvertisementOrLocationId(
        groups = groups,
        locationId = locationId,
        eventId = eventId,
        locale = locale,
        since = since,
        mapper = mapper,
      ).asFlow().mapToList(M_2.b)
    }
  }

  /**
   * Also passes the search text and locationIds, which may contain null entries, on to the
   * database query.
   */
  fun search(
    groups: List<Long>,
    eventId: Long,
    locale: String,
    since: Date,
    query: String,
    locationIds: List<Long?>,
  ): Flow<List<ScheduleItem>> {
    return observeLocations(eventId, locale, groups).flatMapLatest { locations ->
      val mapper = AdvertisementRowMapper(locations)
      schedule.sessionsByAdvertisementOrLocationOrQuery(
        groups = groups,
        eventId = eventId,
        locale = locale,
        since = since,
        query = query,
        locations = locationIds,
        mapper = mapper,
      ).asFlow().mapToList(M_2.b)
    }
  }

  // Locations of the advertisements, grouped by session id
  private fun observeLocations(
    eventId: Long,
    locale: String,
    groups: List<Long>,
  ): Flow<Map<Long, List<ScheduleLocation>>> {
    // For rows with sessionIds 5, 7 and 5, groupBy yields {5=[first, third], 7=[second]}.
    return kotlinx.coroutines.flow.j.p(
      advertisementLocations.getLocationsByAdvertisement(
        groups = groups,
        eventId = eventId,
        locale = locale,
        mapper = locationMapper,
      ).asFlow()
        .mapToList(M_2.b)
        .map { it.groupBy { location -> location.sessionId } }
    )
  }
}
