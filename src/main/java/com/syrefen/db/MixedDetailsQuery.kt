/*
 * Runs one of four unrelated read queries through a single SQLDelight Query class, picked by the
 * constructor that built it. Each constructor stores a mode number, the database object and the
 * values the query binds. execute, addListener, removeListener and toString then switch on that
 * mode. The stored database is cast back to the type its constructor took, and the untyped filter
 * is cast to a group-id collection or to a TagVisibility, so mode and filter must stay paired as
 * the constructors set them.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class MixedDetailsQuery<out T : Any> : Query<T> {

  /**
   * Mode 0 reads a session's tags by group, 1 a session's visible tags, 2 its location names, and
   * any other value sessions by speaker; every value other than 0 to 2 falls to the last branch.
   */
  val mode: Int
  val database: DriverTransacter
  val id: Long
  val locale: String
  /**
   * Holds group ids for modes 0, 2 and 3, and TagVisibility.NEVER for mode 1.
   */
  val filter: Any
  /**
   * In modes 0 and 1 this is -1 and is bound to the tag.serverId != ? check, so a tag with server
   * id -1 is left out; in modes 2 and 3 it is the real event id.
   */
  val eventId: Long

  constructor(
    database: EventDatabase,
    groups: Collection<Long>,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    mode = 0
    this.database = database
    // Mode 0 keeps the event id in id, which its SQL binds to tag.eventId.
    this.id = eventId
    this.locale = locale
    filter = groups
    this.eventId = -1L
  }

  constructor(
    database: ScheduleDatabaseQueries,
    sessionId: Long,
    locale: String,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    mode = 1
    this.database = database
    id = sessionId
    this.locale = locale
    // It is bound by name, so tags whose visibility is NEVER are dropped.
    filter = TagVisibility.NEVER
    eventId = -1L
  }

  constructor(
    database: TagQueries,
    sessionId: Long,
    locale: String,
    groups: Collection<Long>,
    eventId: Long,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    mode = 2
    this.database = database
    id = sessionId
    this.locale = locale
    filter = groups
    this.eventId = eventId
  }

  constructor(
    database: SessionQueries,
    groups: Collection<Long>,
    speakerId: Long,
    locale: String,
    eventId: Long,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    mode = 3
    this.database = database
    filter = groups
    id = speakerId
    this.locale = locale
    this.eventId = eventId
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (mode) {
    0 -> {
      // Group ids bind first because their IN list sits in the JOIN, before the WHERE
      // placeholders. For example, groups {4, 7} fill indexes 0 and 1, then event id goes at 2,
      // locale at 3 and -1 at 4, five parameters in all.
      val filter = filter as Collection<*>
      (database as EventDatabase).driver.executeQuery(
        identifier = null,
        sql = """
          |SELECT DISTINCT
          |  tag.name,
          |  tag.color,
          |  tag.visibility,
          |  sessionTag.sessionId
          |FROM tag
          |JOIN sessionTag
          |  ON sessionTag.tagId = tag.serverId
          |JOIN sessionGroup
          |  ON sessionGroup.sessionId = sessionTag.sessionId
          |  AND sessionGroup.groupId IN ${database.createArguments(filter.size)}
          |WHERE tag.eventId = ?
          |AND tag.locale = ?
          |AND tag.serverId != ?
          |ORDER BY sessionTag.tagOrder ASC
          """.trimMargin(),
        mapper = mapper,
        parameters = filter.size + 3,
        binders = {
          var parameter = 0
          filter.forEach { bindLong(parameter++, it as Long) }
          bindLong(parameter++, id)
          bindString(parameter++, locale)
          bindLong(parameter++, eventId)
        }
      )
    }

    // This is the only mode with a fixed statement identifier, since its SQL text never changes;
    // the other modes pass null because their placeholder count follows the group count.
    1 -> {
      val filter = filter as TagVisibility
      (database as ScheduleDatabaseQueries).driver.executeQuery(
        identifier = 1386453659,
        sql =
        "SELECT\n" +
          "  tag.serverId,\n" +
          "  tag.name,\n" +
          "  tag.color\n" +
          "FROM tag\n" +
          "JOIN sessionTag\n" +
          "  ON sessionTag.sessionId = ?\n" +
          "  AND sessionTag.tagId = tag.serverId\n" +
          "WHERE tag.locale = ?\n" +
          "AND tag.visibility != ?\n" +
          "AND tag.serverId != ?\n" +
          "ORDER BY sessionTag.tagOrder ASC",
        mapper = mapper,
        parameters = 4,
        binders = {
          bindLong(0, id)
          bindString(1, locale)
          bindString(2, filter.name)
          bindLong(3, eventId)
        }
      )
    }

    // Returns one row holding the distinct names of the session's locations in the given groups,
    // joined with ", ". The names appear only when more than one location of the event and locale
    // is used by any session or advertisement; otherwise the row holds an empty string.
    2 -> {
      // Binding follows text order: the count subquery's event id and locale, then the group ids,
      // event id, session id and locale. For groups {3} that fills indexes 0 to 5, six parameters.
      val filter = filter as Collection<*>
      (database as TagQueries).driver.executeQuery(
        identifier = null,
        sql = """
          |SELECT
          |  CASE WHEN (
          |    SELECT count(*)
          |    FROM location
          |    WHERE location.eventId = ?
          |    AND locale = ?
          |    AND (
          |      location.serverId IN (SELECT sessionLocation.locationId FROM sessionLocation)
          |      OR
          |      location.serverId IN (SELECT advertisementLocation.locationId FROM advertisementLocation)
          |    )
          |  ) > 1
          |  THEN group_concat(filteredLocation.name, ', ')
          |  ELSE ""
          |  END
          |FROM (
          |  SELECT DISTINCT
          |    location.name
          |  FROM location
          |    JOIN sessionLocation
          |      ON sessionLocation.locationId = location.serverId
          |    JOIN sessionGroup
          |      ON sessionGroup.sessionId = sessionLocation.sessionId
          |      AND sessionGroup.groupId IN ${database.createArguments(filter.size)}
          |    WHERE location.eventId = ?
          |    AND sessionLocation.sessionId = ?
          |    AND location.locale = ?
          |    ORDER BY sessionLocation.locationOrder ASC
          |) AS filteredLocation
          """.trimMargin(),
        mapper = mapper,
        parameters = filter.size + 5,
        binders = {
          var parameter = 0
          bindLong(parameter++, eventId)
          bindString(parameter++, locale)
          filter.forEach { bindLong(parameter++, it as Long) }
          bindLong(parameter++, eventId)
          bindLong(parameter++, id)
          bindString(parameter, locale)
        }
      )
    }

    else -> {
      // Lists sessions of the event that the speaker is attached to and that belong to one of the
      // groups, earliest first and then by title. Bindings run groups, speaker id, speaker locale,
      // event id, then session locale, so groups {1, 2} give six parameters.
      val filter = filter as Collection<*>
      (database as SessionQueries).driver.executeQuery(
        identifier = null,
        sql = """
          |SELECT DISTINCT
          |  session.serverId,
          |  session.title,
          |  session.startDate
          |FROM session
          |JOIN sessionGroup
          |  ON sessionGroup.sessionId = session.serverId
          |  AND sessionGroup.groupId IN ${database.createArguments(filter.size)}
          |JOIN sessionSpeaker
          |  ON sessionSpeaker.sessionId = session.serverId
          |JOIN speaker
          |  ON speaker.id = ?
          |  AND speaker.id = sessionSpeaker.attendeeId
          |  AND speaker.locale = ?
          |WHERE session.eventId = ?
          |AND session.locale = ?
          |ORDER BY session.startDate ASC, session.title ASC
          """.trimMargin(),
        mapper = mapper,
        parameters = filter.size + 4,
        binders = {
          var parameter = 0
          filter.forEach { bindLong(parameter++, it as Long) }
          bindLong(parameter++, id)
          bindString(parameter++, locale)
          bindLong(parameter++, eventId)
          bindString(parameter, locale)
        }
      )
    }
  }

  /**
   * Each mode listens on exactly the tables its SQL reads, so a write to any of them notifies the
   * listener.
   */
  override fun addListener(listener: Query.Listener) = when (mode) {
    0 -> (database as EventDatabase).driver.addListener(
      "tag",
      "sessionTag",
      "sessionGroup",
      listener = listener
    )

    1 -> (database as ScheduleDatabaseQueries).driver.addListener(
      "tag",
      "sessionTag",
      listener = listener
    )

    2 -> (database as TagQueries).driver.addListener(
      "location",
      "sessionLocation",
      "advertisementLocation",
      "sessionGroup",
      listener = listener
    )

    else -> (database as SessionQueries).driver.addListener(
      "session",
      "sessionGroup",
      "sessionSpeaker",
      "speaker",
      listener = listener
    )
  }

  /**
   * Must switch on the same mode with the same table lists as addListener, so the listener is
   * detached from every table it was added to.
   */
  override fun removeListener(listener: Query.Listener) = when (mode) {
    0 -> (database as EventDatabase).driver.removeListener(
      "tag",
      "sessionTag",
      "sessionGroup",
      listener = listener
    )

    1 -> (database as ScheduleDatabaseQueries).driver.removeListener(
      "tag",
      "sessionTag",
      listener = listener
    )

    2 -> (database as TagQueries).driver.removeListener(
      "location",
      "sessionLocation",
      "advertisementLocation",
      "sessionGroup",
      listener = listener
    )

    else -> (database as SessionQueries).driver.removeListener(
      "session",
      "sessionGroup",
      "sessionSpeaker",
      "speaker",
      listener = listener
    )
  }

  /**
   * Labels each mode with the .sq file and query name it stands for.
   */
  override fun toString(): String = when (mode) {
    0 -> "Schedule.sq:scheduleTag"
    1 -> "SessionDetails.sq:sessionDetailsTag"
    2 -> "SessionLocation.sq:sessionLocations"
    else -> "Session.sq:sessionBySpeaker"
  }
}
