/*
 * Lists an event's sessions in one locale that start at or after a given time. It keeps those in
 * any chosen group that either carry one of the chosen tags or have a style exempt from tag
 * filtering. Each row also carries the lowest position among the session's locations and whether
 * this device holds it as an undeleted session favorite. execute builds the SQL with placeholder
 * lists sized to the three collections, and the listener methods watch the tables it reads.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.util.Date

class ScheduleSessionForTagsQuery<out T : Any>(
  val database: EventDatabase,
  val eventId: Long,
  val deviceId: String,
  val groups: Collection<Long>,
  val tagIds: Collection<Long>,
  val dontFilterStyles: Collection<String>,
  val locale: String,
  val since: Date,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {

  /**
   * Bound by name into favorite.type, so only session favorites count.
   */
  val favoriteType: FavoriteType = FavoriteType.SESSION

  /**
   * Placeholders bind in text order: the favorite subquery's three, then groups, tags and styles,
   * then event id, locale and since in epoch milliseconds. With 2 groups, 1 tag and no styles that
   * gives 9 parameters: indexes 0 to 2, 3 to 4, 5, then 6 to 8. GROUP BY serverId folds the join
   * rows to one per session, and MIN(location.position) orders sessions that start together. A
   * session without a location row is dropped by the inner joins.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = database.driver.executeQuery(
    identifier = null,
    sql = """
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
          |  AND sessionGroup.groupId IN ${database.createArguments(groups.size)}
          |JOIN sessionTag
          |  ON (sessionTag.sessionId = session.serverId AND sessionTag.tagId IN ${database.createArguments(tagIds.size)})
          |  OR session.style IN ${database.createArguments(dontFilterStyles.size)}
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
          """.trimMargin(),
    mapper = mapper,
    parameters = groups.size + tagIds.size + dontFilterStyles.size + 6,
    binders = {
      bindLong(0, eventId)
      bindString(1, deviceId)
      bindString(2, favoriteType.name)
      var parameter = 3
      groups.forEach { bindLong(parameter++, it) }
      tagIds.forEach { bindLong(parameter++, it) }
      dontFilterStyles.forEach { bindString(parameter++, it) }
      bindLong(parameter++, eventId)
      bindString(parameter++, locale)
      bindLong(parameter, since.time)
    }
  )

  override fun addListener(listener: Query.Listener) = database.driver.addListener(
    "session",
    "location",
    "favorite",
    "sessionGroup",
    "sessionTag",
    "sessionLocation",
    listener = listener
  )

  /**
   * Uses the same six tables as addListener, so removal undoes it.
   */
  override fun removeListener(listener: Query.Listener) = database.driver.removeListener(
    "session",
    "location",
    "favorite",
    "sessionGroup",
    "sessionTag",
    "sessionLocation",
    listener = listener
  )

  override fun toString(): String = "Schedule.sq:scheduleSessionForTags"
}
