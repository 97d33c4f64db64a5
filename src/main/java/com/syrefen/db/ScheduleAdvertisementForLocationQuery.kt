/*
 * Lists the advertisements in any of the given groups that are placed at one location, for one
 * event and locale, starting at or after since. Each row carries that location's position. execute
 * builds the SQL with one placeholder per group id and binds the fixed values after them.
 * addListener and removeListener register the same four tables, so a write to any of them re-runs
 * the query.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.util.Date

class ScheduleAdvertisementForLocationQuery<out T : Any>(
  val database: ScheduleQueries,
  val groups: Collection<Long>,
  val locationId: Long,
  val eventId: Long,
  val locale: String,
  val since: Date,
  mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    val groupsSize = groups.size
    // The IN list grows with groups, so the SQL text differs with the group count and runs under a
    // null identifier rather than one fixed statement key. DISTINCT keeps one row when an
    // advertisement is in several of the requested groups.
    return database.driver.executeQuery(null, """
        |SELECT DISTINCT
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
        |  location.position AS locationPosition
        |FROM advertisement
        |JOIN advertisementGroup
        |  ON advertisementGroup.advertisementId = advertisement.serverId
        |  AND advertisementGroup.groupId IN ${database.createArguments(groupsSize)}
        |JOIN advertisementLocation
        |  ON advertisementLocation.advertisementId = advertisement.serverId
        |  AND advertisementLocation.locationId = ?
        |JOIN location
        |  ON location.serverId = advertisementLocation.locationId
        |  AND location.eventId = advertisement.eventId
        |  AND location.locale = advertisement.locale
        |WHERE advertisement.eventId = ?
        |AND advertisement.locale = ?
        |AND advertisement.startDate >= ?
        |ORDER BY
        |  advertisement.startDate ASC,
        |  locationPosition ASC,
        |  advertisement.title ASC
        """.trimMargin(), mapper, groups.size + 4) {
      // Placeholders are bound in text order. For groups [7, 9], the group ids take slots 0 and 1,
      // locationId 2, eventId 3, locale 4 and since 5: six in all, which matches groups.size + 4.
      groups.forEachIndexed { index, groupId ->
        bindLong(index, groupId)
      }
      bindLong(groups.size, locationId)
      bindLong(groups.size + 1, eventId)
      bindString(groups.size + 2, locale)
      // since is bound as milliseconds from Date.time and compared with advertisement.startDate.
      bindLong(groups.size + 3, since.time)
    }
  }

  public override fun toString(): String = "Schedule.sq:scheduleAdvertisementForLocation"

  public override fun addListener(listener: Query.Listener) {
    database.driver.addListener(
      "advertisement",
      "location",
      "advertisementGroup",
      "advertisementLocation",
      listener = listener
    )
  }

  public override fun removeListener(listener: Query.Listener) {
    database.driver.removeListener(
      "advertisement",
      "location",
      "advertisementGroup",
      "advertisementLocation",
      listener = listener
    )
  }
}
