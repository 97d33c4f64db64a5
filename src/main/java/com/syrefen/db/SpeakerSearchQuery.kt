/*
 * Runs a full-text search over one event's non-hidden speakers in one locale as a SQLDelight
 * Query. The results are paged, and each row is flagged as a favorite of this device or not.
 * speaker_fts is joined on docid = speaker.rowid and filtered by MATCH against the query string.
 * Eight values are bound in placeholder order.
 */
package com.syrefen.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.Query

internal class SpeakerSearchQuery<out T : Any>(
  private val database: LocationQueries,
  private val eventId: Long,
  private val deviceId: String?,
  private val query: String?,
  private val locale: String,
  private val limit: Long,
  private val offset: Long,
  mapper: AttendeesRowMapper
) : Query<T>(mapper as (SqlCursor) -> T) {
  /**
   * Set to ATTENDEE in init. Its string form is compared with favorite.type.
   */
  private val favoriteType: FavoriteType

  init {
    this.favoriteType = FavoriteType.ATTENDEE
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    // Results are ordered by name, not by match quality, so how well a speaker matches does not
    // decide which page it lands on.
    return database.driver.executeQuery(1140281879, """
    |SELECT DISTINCT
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
    |JOIN speaker_fts
    |  ON speaker_fts.docid = speaker.rowid
    |  AND speaker_fts MATCH ?
    |WHERE speaker.eventId = ?
    |AND speaker.locale = ?
    |AND speaker.hidden = 0
    |ORDER BY
    |  speaker.lastName COLLATE NOCASE ASC,
    |  speaker.firstName COLLATE NOCASE ASC
    |LIMIT ?
    |OFFSET ?
    """.trimMargin(), mapper, 8) {
      bindLong(0, eventId)
      // A null deviceId binds NULL, and in SQL a comparison with NULL is never true, so favorite
      // is then 0 for every row.
      bindString(1, deviceId)
      bindString(2, favoriteType.toString())
      bindString(3, query)
      bindLong(4, eventId)
      bindString(5, locale)
      bindLong(6, limit)
      bindLong(7, offset)
    }
  }

  public override fun addListener(listener: Query.Listener) {
      // speaker_fts is watched too, so changes to the search index re-run the search.
      database.driver.addListener("speaker", "favorite", "speaker_fts", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) {
      database.driver.removeListener("speaker", "favorite", "speaker_fts", listener = listener)
  }

  public override fun toString(): String = "Speakers.sq:searchSpeakers"

}
