/*
 * Runs one of two unrelated reads, chosen by the constructor. One lists advertisements of the
 * given groups from a start date. The other gives the start time of the first report session on or
 * after a day. The constructor fixes type, and execute, toString, addListener and removeListener
 * all switch on it. So the tables that are listened to match the tables the chosen SQL reads.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.util.Date

/**
 * Type 0 reads advertisements through ScheduleQueries, and type 1 reads the first report of a day
 * through SessionQueries. database is held as DriverTransacter, and each branch casts it back to the
 * class its constructor took.
 */
class ScheduleAdvertisementOrDayReportQuery<out T : Any> : Query<T> {
  val type: Int

  val database: DriverTransacter

  val eventId: Long

  val locale: String

  // start date for the advertisements, day for the first report
  val date: Date

  // group ids for the advertisements, SessionStyle for the first report
  val groupsOrStyle: Any

  public constructor(
    database: ScheduleQueries,
    groups: Collection<Long>,
    eventId: Long,
    locale: String,
    since: Date,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    // This constructor's groups are stored in groupsOrStyle, and the advertisement branch casts
    // them back to a collection.
    this.type = 0
    this.database = database
    this.groupsOrStyle = groups
    this.eventId = eventId
    this.locale = locale
    this.date = since
  }

  public constructor(
    database: SessionQueries,
    eventId: Long,
    locale: String,
    day: Date,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    this.type = 1
    this.database = database
    this.eventId = eventId
    this.locale = locale
    this.date = day
    // The style is fixed here, so the report branch binds the name REPORT and only matches
    // sessions stored with that style string.
    this.groupsOrStyle = SessionStyle.REPORT
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      when(type) {
    // GROUP BY advertisement.serverId with MIN(location.position) folds an advertisement's many
    // group and location rows into one. That row carries the lowest position among its locations,
    // which then orders advertisements that start at the same time.
    0 -> {
      val groups = groupsOrStyle as Collection<*>
      val groupIdsI = groups.size
      val queries = database as ScheduleQueries
      // The IN list gets one placeholder per group, so the SQL text varies with the group count
      // and runs under a null identifier.
      queries.driver.executeQuery(null, """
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
          |  MIN(location.position) AS locationPosition
          |FROM advertisement
          |JOIN advertisementGroup
          |  ON advertisementGroup.advertisementId = advertisement.serverId
          |  AND advertisementGroup.groupId IN ${queries.createArguments(groupIdsI)}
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
          |GROUP BY advertisement.serverId
          |ORDER BY
          |  advertisement.startDate ASC,
          |  locationPosition ASC,
          |  advertisement.title ASC
          """.trimMargin(), mapper, groups.size + 3) {
        // Group ids take the first slots, and the other values are shifted by the group count. For
        // 3 groups, eventId is slot 3, locale 4 and the start date 5: six bindings in all. Each
        // element is cast to Long because the stored collection is untyped.
        groups.forEachIndexed { index, groupId ->
          bindLong(index, groupId as Long)
        }
        bindLong(groupIdsI, eventId)
        bindString(groupIdsI + 1, locale)
        bindLong(groupIdsI + 2, date.time)
      }
    }
    else -> (database as SessionQueries).driver.executeQuery(-509710848, """SELECT session.startDateUtc
    |FROM session
    |WHERE session.eventId = ?
    |AND session.locale = ?
    |AND session.startDateUtc >= ?
    |AND session.style = ?
    |ORDER BY session.startDateUtc ASC LIMIT 1""".trimMargin(), mapper, 4) {
      // With ascending order and LIMIT 1, at most one row comes back: the earliest report start at
      // or after the day's time in milliseconds, or no row when there is none.
      bindLong(0, eventId)
      bindString(1, locale)
      bindLong(2, date.time)
      bindString(3, (groupsOrStyle as SessionStyle).name)
    }
  }

  public override fun toString(): String = when(type) {
    0 -> "Schedule.sq:scheduleAdvertisement"
    else -> "Session.sq:firstReportOfDayStartDateUtc"
  }

  public override fun addListener(listener: Query.Listener) = when(type) {
    0 -> (database as ScheduleQueries).driver.addListener(
      "advertisement",
      "location",
      "advertisementGroup",
      "advertisementLocation",
      listener = listener
    )
    else -> (database as SessionQueries).driver.addListener("session", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) = when(type) {
    0 -> (database as ScheduleQueries).driver.removeListener(
      "advertisement",
      "location",
      "advertisementGroup",
      "advertisementLocation",
      listener = listener
    )
    else -> (database as SessionQueries).driver.removeListener("session", listener = listener)
  }
}
