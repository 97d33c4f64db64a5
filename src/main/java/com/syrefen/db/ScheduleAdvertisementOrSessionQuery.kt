/*
 * Runs either a search over advertisements by title and location, or the session list with a
 * favourite flag, picked by which constructor built it. Both constructors fill the same fields,
 * several of which hold different values depending on the type, and execute reads them back by
 * type. execute, toString and the listener methods all branch on type, so the tables watched match
 * the tables the chosen SQL reads.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.util.Date

class ScheduleAdvertisementOrSessionQuery<out T : Any> : Query<T> {
  val type: Int

  val database: ScheduleQueries

  val eventId: Long

  // device id for the session query, locale for the advertisement query
  val deviceIdOrLocale: String

  // FavoriteType for the session query, location ids for the advertisement query
  val favoriteTypeOrLocations: Any

  /**
   * groupIds feeds the IN list in both queries. The advertisement query uses it twice, once in
   * each UNION branch.
   */
  val groupIds: Collection<Long>

  // locale for the session query, search text for the advertisement query
  val localeOrQuery: String

  /**
   * Bound as milliseconds via Date.time; only rows whose start date is at or after it are
   * returned.
   */
  val since: Date

  public constructor(
    database: ScheduleQueries,
    eventId: Long,
    deviceId: String,
    groupIds: Collection<Long>,
    locale: String,
    since: Date,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    // The overloads are told apart by their parameter lists. This one takes a device id but no
    // search text or locations, and it asks for favourites of type SESSION.
    this.type = 1
    this.database = database
    this.eventId = eventId
    this.deviceIdOrLocale = deviceId
    this.favoriteTypeOrLocations = FavoriteType.SESSION
    this.groupIds = groupIds
    this.localeOrQuery = locale
    this.since = since
  }

  public constructor(
    database: ScheduleQueries,
    groups: Collection<Long>,
    eventId: Long,
    locale: String,
    since: Date,
    query: String,
    locations: Collection<Long>,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    // The search text and the location ids are the criteria of the two UNION branches.
    this.type = 0
    this.database = database
    this.groupIds = groups
    this.eventId = eventId
    this.deviceIdOrLocale = locale
    this.since = since
    this.localeOrQuery = query
    this.favoriteTypeOrLocations = locations
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      when(type) {
    // The first branch keeps advertisements whose title contains the search text. The second keeps
    // those placed at any of the requested locations in the same event and locale. UNION merges
    // them and drops rows that are identical in every column. In both branches, GROUP BY serverId
    // with MIN(location.position) gives one row per advertisement with its lowest position over
    // all its locations, because the EXISTS check only filters and does not narrow the joined
    // locations. The union has no ORDER BY.
    0 -> {
      val groupIdsI = groupIds.size
      val locations = favoriteTypeOrLocations as Collection<*>
      val locationIdsI = locations.size
      // The SQL varies with the group and location counts, so it runs with a null identifier. The
      // text is placed between LIKE wildcards, so any % or _ inside it also acts as a wildcard.
      database.driver.executeQuery(null, """
          |SELECT
          |  advertisement.serverId,
          |  advertisement.eventId,
          |  advertisement.title,
          |  advertisement.startDate,
          |  advertisement.endDate,
          |  advertisement.image,
          |  advertisement.showTitle,
          |  advertisement.titleColor,
          |  advertisement.logo,
          |  advertisement.site,
          |  advertisement.startColor,
          |  advertisement.endColor,
          |  advertisement.onTapAction,
          |  advertisement.backgroundStyle,
          |  MIN(location.position)
          |FROM advertisement
          |JOIN advertisementGroup
          |  ON advertisementGroup.advertisementId = advertisement.serverId
          |  AND advertisementGroup.groupId IN ${database.createArguments(groupIdsI)}
          |JOIN advertisementLocation
          |  ON advertisementLocation.advertisementId = advertisement.serverId
          |  AND advertisementLocation.eventId = advertisement.eventId
          |JOIN location
          |  ON location.serverId = advertisementLocation.locationId
          |  AND location.eventId = advertisement.eventId
          |  AND location.locale = advertisement.locale
          |WHERE advertisement.eventId = ?
          |AND advertisement.locale = ?
          |AND advertisement.startDate >= ?
          |AND advertisement.title LIKE ('%%' || ? || '%%')
          |GROUP BY advertisement.serverId
          |
          |UNION
          |
          |SELECT
          |  advertisement.serverId,
          |  advertisement.eventId,
          |  advertisement.title,
          |  advertisement.startDate,
          |  advertisement.endDate,
          |  advertisement.image,
          |  advertisement.showTitle,
          |  advertisement.titleColor,
          |  advertisement.logo,
          |  advertisement.site,
          |  advertisement.startColor,
          |  advertisement.endColor,
          |  advertisement.onTapAction,
          |  advertisement.backgroundStyle,
          |  MIN(location.position)
          |FROM advertisement
          |JOIN advertisementGroup
          |  ON advertisementGroup.advertisementId = advertisement.serverId
          |  AND advertisementGroup.groupId IN ${database.createArguments(groupIdsI)}
          |JOIN advertisementLocation
          |  ON advertisementLocation.advertisementId = advertisement.serverId
          |  AND advertisementLocation.eventId = advertisement.eventId
          |  AND EXISTS(
          |    SELECT 1 FROM advertisementLocation AS requested
          |    JOIN location AS requestedLocation
          |      ON requestedLocation.serverId = requested.locationId
          |      AND requestedLocation.eventId = advertisement.eventId
          |      AND requestedLocation.locale = advertisement.locale
          |    WHERE requested.advertisementId = advertisement.serverId
          |    AND requested.locationId IN ${database.createArguments(locationIdsI)}
          |  )
          |JOIN location
          |  ON location.serverId = advertisementLocation.locationId
          |  AND location.eventId = advertisement.eventId
          |  AND location.locale = advertisement.locale
          |WHERE advertisement.eventId = ?
          |AND advertisement.locale = ?
          |AND advertisement.startDate >= ?
          |GROUP BY advertisement.serverId
          """.trimMargin(), mapper, (groupIdsI + 7) + groupIdsI + locationIdsI) {
        // Slots follow the SQL text across both branches. With 2 group ids and 3 locations: groups
        // take 0–1, eventId 2, locale 3, since 4, search text 5, groups again 6–7, locations 8–10,
        // then eventId 11, locale 12 and since 13. That is fourteen, equal to (2 + 7) + 2 + 3.
        groupIds.forEachIndexed { index, groupId ->
          bindLong(index, groupId)
        }
        bindLong(groupIdsI, eventId)
        bindString(groupIdsI + 1, deviceIdOrLocale)
        bindLong(groupIdsI + 2, since.time)
        bindString(groupIdsI + 3, localeOrQuery)
        groupIds.forEachIndexed { index, groupId ->
          bindLong(groupIdsI + 4 + index, groupId)
        }
        // locations is an untyped collection read from favoriteTypeOrLocations, so each element is
        // cast to Long.
        locations.forEachIndexed { index, locationId ->
          bindLong(groupIdsI * 2 + 4 + index, locationId as Long)
        }
        bindLong(groupIdsI * 2 + locationIdsI + 4, eventId)
        bindString(groupIdsI * 2 + locationIdsI + 5, deviceIdOrLocale)
        bindLong(groupIdsI * 2 + locationIdsI + 6, since.time)
      }
    }
    else -> {
      val groupIdsI = groupIds.size
      // The favourite EXISTS subquery sits in the select list, so its three placeholders come
      // before the group IN list. It yields 1 when the device has a non-deleted favourite of this
      // type for the session in this event, and 0 otherwise. GROUP BY serverId with MIN gives each
      // session once, with its lowest location position for ordering sessions that start together.
      database.driver.executeQuery(null, """
          |SELECT DISTINCT
          |  session.serverId,
          |  session.eventId,
          |  session.title,
          |  session.startDate,
          |  session.endDate,
          |  session.icon,
          |  session.style,
          |  MIN(location.position) AS locationPosition,
          |  EXISTS(
          |    SELECT 1 FROM favorite
          |    WHERE favorite.entityId = session.serverId
          |    AND favorite.eventId = ?
          |    AND favorite.deviceId = ?
          |    AND favorite.isDeleted = 0
          |    AND favorite.type = ?
          |  ) AS isFavorite
          |FROM session
          |JOIN sessionGroup
          |  ON sessionGroup.sessionId = session.serverId
          |  AND sessionGroup.groupId IN ${database.createArguments(groupIdsI)}
          |JOIN sessionLocation
          |  ON sessionLocation.sessionId = session.serverId
          |  AND sessionLocation.eventId = session.eventId
          |JOIN location
          |  ON location.serverId = sessionLocation.locationId
          |  AND location.eventId = session.eventId
          |  AND location.locale = session.locale
          |WHERE session.eventId = ?
          |AND session.locale = ?
          |AND session.startDate >= ?
          |GROUP BY session.serverId
          |ORDER BY
          |  session.startDate ASC,
          |  locationPosition ASC,
          |  session.title ASC
          """.trimMargin(), mapper, groupIds.size + 6) {
        // For 2 group ids: eventId takes slot 0, the device id 1, the type name SESSION 2, groups
        // 3–4, eventId 5, locale 6 and since 7. That is eight bindings, equal to groupIds.size +
        // 6.
        bindLong(0, eventId)
        bindString(1, deviceIdOrLocale)
        bindString(2, (favoriteTypeOrLocations as FavoriteType).name)
        groupIds.forEachIndexed { index, groupId ->
          bindLong(3 + index, groupId)
        }
        bindLong(3 + groupIds.size, eventId)
        bindString(4 + groupIds.size, localeOrQuery)
        bindLong(5 + groupIds.size, since.time)
      }
    }
  }

  public override fun toString(): String = when(type) {
    0 -> "Schedule.sq:scheduleAdvertisementForQuery"
    else -> "Schedule.sq:scheduleSession"
  }

  /**
   * The session branch also watches favorite, so adding or removing a favourite re-runs it.
   */
  public override fun addListener(listener: Query.Listener) = when(type) {
    0 -> database.driver.addListener(
      "advertisement",
      "location",
      "advertisementGroup",
      "advertisementLocation",
      listener = listener
    )
    else -> database.driver.addListener(
      "session",
      "location",
      "favorite",
      "sessionGroup",
      "sessionLocation",
      listener = listener
    )
  }

  /**
   * Names the same tables as addListener for each type, so the listener is detached from every
   * table it was added to.
   */
  public override fun removeListener(listener: Query.Listener) = when(type) {
    0 -> database.driver.removeListener(
      "advertisement",
      "location",
      "advertisementGroup",
      "advertisementLocation",
      listener = listener
    )
    else -> database.driver.removeListener(
      "session",
      "location",
      "favorite",
      "sessionGroup",
      "sessionLocation",
      listener = listener
    )
  }
}
