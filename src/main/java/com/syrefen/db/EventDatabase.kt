package com.syrefen.db

import adapters.TableAdapter
import app.cash.sqldelight.db.SqlDriver
import converters.FavoriteAdapter
import io.sentry.internal.debugmeta.c_2
import java.util.Date

class EventDatabase(
  driver: SqlDriver,
  val sessionAdapter: TableAdapter,
  val speakerAdapter: c_2,
  val favoriteAdapter: FavoriteAdapter,
  val tagAdapter: TableAdapter
) : DriverTransacter(driver) {

  /**
   * Columns 0 and 1 must be non-null; a null id or title fails the !! with a NullPointerException.
   */
  fun sessionsForGroups(
    groups: Collection<Long>,
    eventId: Long,
    locale: String
  ): GroupQuery<Session> = GroupQuery(this, groups, eventId, locale) { cursor ->
    Session(
      id = cursor.getLong(0)!!,
      title = cursor.getString(1)!!
    )
  }

  /**
   * Cursor indices follow the SELECT column order. Start and end dates are read as epoch
   * milliseconds. icon, style and locationPosition may be null, while isFavorite comes from the
   * EXISTS test as 0 or 1.
   */
  fun <T : Any> scheduleSessionForTags(
    eventId: Long,
    deviceId: String,
    groups: Collection<Long>,
    tagIds: Collection<Long>,
    dontFilterStyles: Collection<String>,
    locale: String,
    since: Date,
    mapper: (
      serverId: Long,
      eventId: Long,
      title: String,
      startDate: Date,
      endDate: Date,
      icon: String?,
      style: String?,
      locationPosition: Long?,
      isFavorite: Boolean
    ) -> T,
  ): ScheduleSessionForTagsQuery<T> = ScheduleSessionForTagsQuery(
    database = this,
    eventId = eventId,
    deviceId = deviceId,
    groups = groups,
    tagIds = tagIds,
    dontFilterStyles = dontFilterStyles,
    locale = locale,
    since = since,
    mapper = { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        Date(cursor.getLong(3)!!),
        Date(cursor.getLong(4)!!),
        cursor.getString(5),
        cursor.getString(6),
        cursor.getLong(7),
        cursor.getBoolean(8)!!
      )
    }
  )

  // The trailing byte selects GroupQuery's second constructor.
  fun sessionsForGroupsFiltered(
    groups: Collection<Long>,
    eventId: Long,
    locale: String
  ): GroupQuery<SessionFiltered> = GroupQuery(this, groups, eventId, locale, { cursor ->
    SessionFiltered(
      id = cursor.getLong(0)!!,
      title = cursor.getString(1)!!,
      startTime = Date(cursor.getLong(2)!!),
      style = cursor.getString(3)
    )
  }, 0.toByte())

  /**
   * visibility must hold a TagVisibility constant name, or valueOf throws
   * IllegalArgumentException.
   */
  fun tagsForGroups(
    groups: Collection<Long>,
    eventId: Long,
    locale: String
  ): MixedDetailsQuery<Tag> = MixedDetailsQuery(this, groups, eventId, locale) { cursor ->
    Tag(
      name = cursor.getString(0)!!,
      color = cursor.getString(1),
      visibility = TagVisibility.valueOf(cursor.getString(2)!!),
      sessionId = cursor.getLong(3)!!
    )
  }
}
