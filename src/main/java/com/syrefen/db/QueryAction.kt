/*
 * Packs many query callbacks into one function object: the constructor's mode picks a branch, and
 * receiver and delegate are cast to the types that branch needs. Row-mapping modes (0, 4, 9 and
 * else) read a SqlCursor by column index and return what the receiver factory builds. Binding
 * modes (1–3, 5–8, 10) write parameters into a SqlPreparedStatement and return Unit. Enums are
 * stored by EnumAdapter name, colors go through LongColumnAdapter and dates through
 * DateAdapters.dateAdapter. A mismatched mode, receiver or delegate fails at the first cast with
 * ClassCastException.
 */
package com.syrefen.db

import androidx.room.H_2
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.f_2
import com.syrefen.api.DefinitionFactory
import com.syrefen.attendees.ui.details.common.AttendeeDataBuilder
import app.state.Cursor2
import enums.EnumAdapter
import java.util.Date
import tags.TagColumnAdapters

class QueryAction(
  private val receiver: Any?,
  private val delegate: f_2,
  private val mode: Int,
) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    // Bind indexes start at 0 in every branch, so each index must match its placeholder's position
    // in the statement being bound.
    when (mode) {
      0 -> {
        val rawCursor = value as Cursor2
        val cursor = rawCursor as SqlCursor
        val builder = receiver as AttendeeDataBuilder
        // Columns 0 and 1 must be non-null, because the !! operator throws NullPointerException;
        // column 2 goes through the date adapter.
        return builder(
          cursor.getLong(0)!!,
          cursor.getString(1)!!,
          H_2.n(cursor, 2, DateAdapters.dateAdapter),
        )
      }

      1 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as FavoriteSessionQuery
        val queries = delegate as SessionQueries
        statement.bindString(0, query.deviceId)
        // The favorite type and both styles are bound as enum names, so the stored text must match
        // those names exactly.
        statement.bindString(1, (queries.favoriteAdapter.typeAdapter as EnumAdapter).enumToName(query.type) as String)
        val sessionAdapter = queries.sessionAdapter
        statement.bindString(2, (sessionAdapter.v as EnumAdapter).enumToName(query.sessionStyle) as String)
        statement.bindString(3, (sessionAdapter.v as EnumAdapter).enumToName(query.eventStyle) as String)
      }

      2 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as ScheduleAdvertisementOrDayReportQuery
        val queries = delegate as SessionQueries
        statement.bindLong(0, query.eventId)
        statement.bindString(1, query.locale)
        val sessionAdapter = queries.sessionAdapter
        // The date is encoded before binding, and the cast throws if the adapter's encoded value
        // is not a Long.
        statement.bindLong(2, DateAdapters.dateAdapter.encode(query.date) as Long)
        // groupsOrStyle must hold a SessionStyle here, or the cast throws.
        statement.bindString(3, (sessionAdapter.v as EnumAdapter).enumToName(query.groupsOrStyle as SessionStyle) as String)
      }

      3 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as AdvertisementsByGroupQuery
        statement.bindLong(0, query.eventId)
        statement.bindString(1, query.locale)
        // query.date must be a non-null Date for this cast to succeed.
        statement.bindLong(2, DateAdapters.dateAdapter.encode(query.date as Date) as Long)
      }

      4 -> {
        val rawCursor = value as Cursor2
        val cursor = rawCursor as SqlCursor
        val factory = receiver as DefinitionFactory
        val queries = delegate as SessionTagQueries
        val name = cursor.getString(0)!!
        val colorAdapter = queries.tagAdapter.colorAdapter as LongColumnAdapter
        return factory(
          name,
          colorAdapter.decode(cursor.getLong(1)!!),
        )
      }

      5 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as FavoriteAttendeesQuery
        val queries = delegate as SessionTagQueries
        val ids = query.ids as Collection<*>
        // The ids fill the first ids.size slots, so every later position moves with the list
        // length; with three ids they take slots 0–2.
        ids.forEachIndexed { index, id ->
          statement.bindLong(index, (id as Number).toLong())
        }
        val size = ids.size
        // Positions after the ids are not fixed: each of the next bind indexes is the value
        // returned by H_2.g, which is passed the statement, a start index based on ids.size and
        // the ids.
        statement.bindString(H_2.g(query.eventId, statement, size, ids, 1), query.locale)
        // This start index is two past the id list; with three ids it is 5.
        val afterLocale = ids.size + 2
        val next = H_2.g(query.firstFilter, statement, afterLocale, ids, 3)
        statement.bindString(
          H_2.g(query.secondFilter, statement, next, ids, 4),
          (queries.tagAdapter.visibilityAdapter as EnumAdapter).enumToName(query.visibility as TagVisibility) as String,
        )
      }

      // Here eventId is bound twice (slots 0 and 3), each time paired with a different locale, and
      // limit and offset always take the last two slots.
      6 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as SpeakerListQuery
        val queries = delegate as LocationQueries
        statement.bindLong(0, query.eventId)
        statement.bindString(1, query.locale)
        statement.bindString(2, (queries.locationAdapter.typeAdapter as EnumAdapter).enumToName(query.type) as String)
        statement.bindLong(3, query.eventId)
        statement.bindString(4, query.otherLocale)
        statement.bindLong(5, query.limit)
        statement.bindLong(6, query.offset)
      }

      // Same values as mode 6, but the location type moves from slot 2 to slot 4, after the second
      // eventId and otherLocale pair.
      7 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as SpeakerListQuery
        val queries = delegate as LocationQueries
        statement.bindLong(0, query.eventId)
        statement.bindString(1, query.locale)
        statement.bindLong(2, query.eventId)
        statement.bindString(3, query.otherLocale)
        statement.bindString(4, (queries.locationAdapter.typeAdapter as EnumAdapter).enumToName(query.type) as String)
        statement.bindLong(5, query.limit)
        statement.bindLong(6, query.offset)
      }

      8 -> {
        val statement = value as SqlPreparedStatement
        val query = receiver as SpeakerSearchQuery
        val queries = delegate as LocationQueries
        statement.bindLong(0, query.eventId)
        statement.bindString(1, query.locale)
        statement.bindString(2, (queries.locationAdapter.typeAdapter as EnumAdapter).enumToName(query.type) as String)
        // searchText sits between the type and the second eventId, which makes eight parameters in
        // all.
        statement.bindString(3, query.searchText)
        statement.bindLong(4, query.eventId)
        statement.bindString(5, query.otherLocale)
        statement.bindLong(6, query.limit)
        statement.bindLong(7, query.offset)
      }

      9 -> {
        val rawCursor = value as Cursor2
        val cursor = rawCursor as SqlCursor
        val factory = receiver as EntityFactory
        val queries = delegate as MapQueries
        // serverId stays nullable and is passed with the cursor and column 1 to H_2.l, whose
        // result becomes eventId.
        val serverId = cursor.getLong(0)
        val eventId = H_2.l(serverId, cursor, 1)
        val locale = cursor.getString(2)!!
        val name = cursor.getString(3)!!
        val tagAdapter = queries.tagAdapter
        val colorAdapter = tagAdapter.colorAdapter as LongColumnAdapter
        val color = colorAdapter.decode(cursor.getLong(4)!!)
        // The visibility column holds an enum name, and findEnumByName turns it back into a
        // constant, the reverse of enumToName in mode 10.
        val visibilityName = cursor.getString(5)!!
        return factory.create(
          serverId,
          eventId,
          locale,
          name,
          color,
          (tagAdapter.visibilityAdapter as EnumAdapter).findEnumByName(visibilityName),
        )
      }

      10 -> {
        val statement = value as SqlPreparedStatement
        val tag = receiver as Tag
        val queries = delegate as MapQueries
        // Mode 10 binds serverId, eventId, locale, name, color and visibility in the same order
        // that mode 9 reads them, so the two must change together.
        statement.bindLong(0, tag.serverId)
        statement.bindLong(1, tag.eventId)
        statement.bindString(2, tag.locale)
        statement.bindString(3, tag.name)
        val tagAdapter = queries.tagAdapter
        statement.bindLong(4, (tagAdapter.colorAdapter as LongColumnAdapter).encode(tag.color) as Long)
        statement.bindString(5, (tagAdapter.visibilityAdapter as EnumAdapter).enumToName(tag.visibility) as String)
      }

      else -> {
        // Any mode outside 0–10 runs this branch: the same row mapping as mode 9, except that the
        // delegate must be PollAndFeedQueries and its tagAdapter is cast to TagColumnAdapters.
        val rawCursor = value as Cursor2
        val cursor = rawCursor as SqlCursor
        val factory = receiver as EntityFactory
        val queries = delegate as PollAndFeedQueries
        val serverId = cursor.getLong(0)
        val eventId = H_2.l(serverId, cursor, 1)
        val locale = cursor.getString(2)!!
        val name = cursor.getString(3)!!
        val tagAdapter = queries.tagAdapter as TagColumnAdapters
        val colorAdapter = tagAdapter.colorAdapter as LongColumnAdapter
        val color = colorAdapter.decode(cursor.getLong(4)!!)
        val visibilityName = cursor.getString(5)!!
        return factory.create(
          serverId,
          eventId,
          locale,
          name,
          color,
          (tagAdapter.visibilityAdapter as EnumAdapter).findEnumByName(visibilityName),
        )
      }
    }
    // Only the binding branches get here, since every mapping branch has already returned its
    // object.
    return Unit
  }
}
