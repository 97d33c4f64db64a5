/*
 * Lists the sessions of one event and locale that a device has marked as favorites, limited to the
 * given groups and styles and starting at or after a date. execute builds SQL whose IN lists are
 * sized to the groups and styles collections, binds every parameter in the order its placeholder
 * appears, and passes each row to the caller's mapper. A listener is registered on every table the
 * query reads, so a change to any of them notifies observers.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.util.Date

class FavoriteScheduleSessionQuery<out T : Any>(
  private val database: EventDatabase,
  public val groups: Collection<String>,
  public val deviceId: String,
  public val eventId: Long,
  public val locale: String,
  public val styles: Collection<String>,
  public val since: Date,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  /**
   * favorite.type is compared against this enum's name, so only session favorites match.
   */
  private val type: FavoriteType = FavoriteType.SESSION

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    // The group list gets one placeholder per element of groups, and the binding loop below fills
    // each one.
    val groupPlaceholders = database.createArguments(groups.size)
    // The parameter count is six fixed values (deviceId, eventId, type, eventId, locale, since)
    // plus one per group and per style, so 2 groups and 3 styles need 11. The SQL text changes
    // with those sizes, and the identifier passed is null.
    return database.driver.executeQuery(null,
        """
        |SELECT DISTINCT
        |  session.serverId,
        |  session.eventId,
        |  session.title,
        |  session.startDate,
        |  session.endDate,
        |  session.icon,
        |  session.style,
        |  MIN(location.position) AS locationPosition,
        |  EXISTS(SELECT 1) AS isFavorite
        |FROM session
        |JOIN sessionGroup
        |  ON sessionGroup.sessionId = session.serverId
        |  AND sessionGroup.groupId IN $groupPlaceholders
        |JOIN favorite
        |  ON favorite.entityId = session.serverId
        |  AND favorite.isDeleted = 0
        |  AND favorite.deviceId = ?
        |  AND favorite.eventId = ?
        |  AND favorite.type = ?
        |JOIN sessionLocation
        |  ON sessionLocation.sessionId = session.serverId
        |  AND sessionLocation.eventId = session.eventId
        |JOIN location
        |  ON location.serverId = sessionLocation.locationId
        |  AND location.eventId = session.eventId
        |  AND location.locale = session.locale
        |WHERE session.eventId = ?
        |AND session.locale = ?
        |AND session.style IN ${database.createArguments(styles.size)}
        |AND session.startDate >= ?
        |GROUP BY session.serverId
        |ORDER BY
        |  session.startDate ASC,
        |  locationPosition ASC,
        |  session.title ASC
        """.trimMargin(), mapper, 6 + groups.size + styles.size) {
      // Groups take indices 0 to groups.size - 1 because the group IN list is the first set of
      // placeholders in the SQL.
      groups.forEachIndexed { index, group ->
        bindString(index + 0, group)
      }
      // parameter counts the fixed values already bound after the groups. With 2 groups and 3
      // styles, deviceId goes to 2, eventId to 3, type to 4, eventId to 5, locale to 6, styles to
      // 7 through 9 and since to 10.
      var parameter = 0
      bindString(groups.size + parameter, deviceId)
      parameter++
      bindLong(groups.size + parameter, eventId)
      parameter++
      bindString(groups.size + parameter, type.name)
      parameter++
      bindLong(groups.size + parameter, eventId)
      parameter++
      bindString(groups.size + parameter, locale)
      parameter++
      styles.forEachIndexed { index, style ->
        bindString(index + groups.size + parameter, style)
      }
      parameter += styles.size
      // The date is bound as epoch milliseconds and compared with session.startDate.
      bindLong(groups.size + parameter, since.time)
    }
  }

  override fun addListener(listener: Query.Listener) {
    // The same five tables are removed in removeListener, so the two lists must stay identical.
    database.driver.addListener("session", "location", "sessionGroup", "favorite", "sessionLocation", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    database.driver.removeListener("session", "location", "sessionGroup", "favorite", "sessionLocation", listener = listener)
  }

  /**
   * This label identifies the query in logs and debugging output.
   */
  override fun toString(): String = "Schedule.sq:favoriteScheduleSession"
}
