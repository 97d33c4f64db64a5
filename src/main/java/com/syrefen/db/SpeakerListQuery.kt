/*
 * Pages through the non-hidden speakers of one event and locale as a SQLDelight Query. It returns
 * either all of them, each flagged as a favorite or not, or only those this device has favorited.
 * The constructor that is called fixes the variant. Each variant binds seven values in its own
 * order, and both variants watch the speaker and favorite tables.
 */
package com.syrefen.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.Query

internal class SpeakerListQuery<out T : Any> : Query<T> {
  // 0: Speakers.sq:allSpeakers, 1: Speakers.sq:favoriteSpeakers
  private val variant: Int

  private val database: LocationQueries

  private val eventId: Long

  private val deviceId: String

  private val locale: String

  /**
   * Both constructors set this to ATTENDEE. Its string form is bound as favorite.type, so only
   * favorites of that type count.
   */
  private val favoriteType: FavoriteType

  private val limit: Long

  private val offset: Long

  internal constructor(
    database: LocationQueries,
    eventId: Long,
    deviceId: String,
    locale: String,
    limit: Long,
    offset: Long,
    mapper: AttendeesRowMapper
  ) : super(mapper as (app.cash.sqldelight.db.SqlCursor) -> T) {
    this.variant = 0
    this.database = database
    this.eventId = eventId
    this.deviceId = deviceId
    this.locale = locale
    this.favoriteType = FavoriteType.ATTENDEE
    this.limit = limit
    this.offset = offset
  }

  /**
   * This overload takes locale before deviceId, the reverse of the other constructor. Its trailing
   * Unit argument is unused and only makes the signature distinct, which selects variant 1.
   */
  internal constructor(
    database: LocationQueries,
    eventId: Long,
    locale: String,
    deviceId: String,
    limit: Long,
    offset: Long,
    mapper: AttendeesRowMapper,
    unit: Unit
  ) : super(mapper as (app.cash.sqldelight.db.SqlCursor) -> T) {
    this.variant = 1
    this.database = database
    this.eventId = eventId
    this.deviceId = deviceId
    this.locale = locale
    this.favoriteType = FavoriteType.ATTENDEE
    this.limit = limit
    this.offset = offset
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    when (variant) {
      0 -> {
        // Every matching speaker is returned, and the favorite column is 1 when this device has an
        // undeleted favorite of the bound type for that speaker, otherwise 0. Rows are sorted
        // case-insensitively by last name, then first name. For example, limit 20 with offset 40
        // yields the 41st to 60th speakers.
        return database.driver.executeQuery(-979847430, """
        |SELECT
        |  speaker.id,
        |  speaker.eventId,
        |  speaker.locale,
        |  speaker.firstName,
        |  speaker.lastName,
        |  speaker.company,
        |  speaker.position,
        |  speaker.thumbnail,
        |  speaker.authorized,
        |  EXISTS(
        |    SELECT 1
        |    FROM favorite
        |    WHERE favorite.entityId = speaker.id
        |    AND favorite.eventId = ?
        |    AND favorite.deviceId = ?
        |    AND favorite.isDeleted = 0
        |    AND favorite.type = ?
        |  ) AS favorite
        |FROM speaker
        |WHERE speaker.eventId = ?
        |AND speaker.locale = ?
        |AND speaker.hidden = 0
        |ORDER BY
        |  speaker.lastName COLLATE NOCASE ASC,
        |  speaker.firstName COLLATE NOCASE ASC
        |LIMIT ?
        |OFFSET ?
        """.trimMargin(), mapper, 7) {
          // Binds follow placeholder order. The subquery's three values come before the outer
          // eventId and locale, so eventId is bound twice.
          bindLong(0, eventId)
          bindString(1, deviceId)
          bindString(2, favoriteType.toString())
          bindLong(3, eventId)
          bindString(4, locale)
          bindLong(5, limit)
          bindLong(6, offset)
        }
      }
      else -> {
        // The favorite test moves into WHERE, so only favorited speakers remain. The favorite
        // column is the constant EXISTS(SELECT 1), which is always 1.
        return database.driver.executeQuery(-348033205, """
        |SELECT
        |  speaker.id,
        |  speaker.eventId,
        |  speaker.locale,
        |  speaker.firstName,
        |  speaker.lastName,
        |  speaker.company,
        |  speaker.position,
        |  speaker.thumbnail,
        |  speaker.authorized,
        |  EXISTS(SELECT 1) AS favorite
        |FROM speaker
        |WHERE speaker.eventId = ?
        |AND speaker.locale = ?
        |AND speaker.hidden = 0
        |AND EXISTS(
        |  SELECT 1
        |  FROM favorite
        |  WHERE favorite.entityId = speaker.id
        |  AND favorite.eventId = ?
        |  AND favorite.deviceId = ?
        |  AND favorite.isDeleted = 0
        |  AND favorite.type = ?
        |)
        |ORDER BY
        |  speaker.lastName COLLATE NOCASE ASC,
        |  speaker.firstName COLLATE NOCASE ASC
        |LIMIT ?
        |OFFSET ?
        """.trimMargin(), mapper, 7) {
          // The outer filters now come before the subquery, so eventId and locale are bound first.
          // Reordering the SQL without reordering these binds sends values to the wrong
          // placeholders.
          bindLong(0, eventId)
          bindString(1, locale)
          bindLong(2, eventId)
          bindString(3, deviceId)
          bindString(4, favoriteType.toString())
          bindLong(5, limit)
          bindLong(6, offset)
        }
      }
    }
  }

  override fun addListener(listener: Query.Listener) {
      // Both variants read speaker and favorite, so toggling a favorite re-runs either list.
      database.driver.addListener("speaker", "favorite", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
      database.driver.removeListener("speaker", "favorite", listener = listener)
  }

  override fun toString(): String = when (variant) {
    0 -> "Speakers.sq:allSpeakers"
    else -> "Speakers.sq:favoriteSpeakers"
  }
}
