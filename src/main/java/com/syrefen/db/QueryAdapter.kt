/*
 * Serves as one function object for many generated queries: index picks the job and the type that
 * receiver is cast to. Binder branches treat p1 as a SqlPreparedStatement and copy the receiver's
 * fields into placeholders, then fall through to return Unit. Mapper branches treat p1 as a
 * SqlCursor and return whatever a receiver factory builds from the current row. A receiver or
 * argument of the wrong type for the index throws ClassCastException, so each caller must pass
 * itself or its factory along with its own index, as EventFavoriteQuery does with 0 and 1.
 */
package com.syrefen.db

import kotlin.jvm.functions.Function1

public class QueryAdapter(
  public val receiver: Any?,
  public val index: Int,
) : Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? {
    when (index) {
      // Branches 0 and 1 serve EventFavoriteQuery. Positions follow its placeholder order, eventId
      // before deviceId.
      0 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as EventFavoriteQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.deviceId)
      }
      1 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as EventFavoriteQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.deviceId)
      }
      // Maps the first two columns as non-null longs. A NULL in either one throws
      // NullPointerException before the factory runs.
      2 -> {
        val factory = receiver as com.syrefen.api.DefinitionFactory
        val cursor = p1 as app.cash.sqldelight.db.SqlCursor
        return factory.invoke(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!
        )
      }
      3 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as LocaleQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      // Branches 4 and 5 bind the same two fields, eventId and then locale.
      4 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as LocationQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
      }
      5 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as LocationQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
      }
      // group is cast to a nullable String, so a null group is handed to bindString as null.
      6 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as AdvertisementsByGroupQuery
        p1.bindLong(0, query.namespace)
        p1.bindString(1, query.locale)
        p1.bindString(2, query.group as String?)
      }
      // Columns 0 and 1 must be non-null. Column 2 is read as a nullable long and goes to the
      // factory, and also to H_2.l along with the cursor and column index 3.
      7 -> {
        val factory = receiver as com.syrefen.data.RowFactory
        val cursor = p1 as app.cash.sqldelight.db.SqlCursor
        val id = cursor.getLong(0)!!
        val value = cursor.getString(1)!!
        val extra = cursor.getLong(2)
        return factory.invoke(
        id,
        value,
        extra,
        androidx.room.H_2.l(extra, cursor, 3)
        )
      }
      // Only the first and last columns are forced non-null, so columns 1 to 4 may be null.
      8 -> {
        val factory = receiver as EntityFactory
        val cursor = p1 as app.cash.sqldelight.db.SqlCursor
        return factory.invoke(
        cursor.getLong(0)!!,
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getLong(5)!!
        )
      }
      // eventId is bound at positions 0 and 2 and locale at 1 and 3, filling four placeholders
      // with two values.
      9 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as ScheduleDaysQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
        p1.bindLong(2, query.eventId)
        p1.bindString(3, query.locale)
      }
      // Each id is bound at its list position, so items [7, 9] fill positions 0 and 1. The locale
      // goes to the position that H_2.g returns; that call receives eventId, the statement, the
      // item count and the list. Branches 11 and 12 repeat this.
      10 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as IdListQuery
        var index = 0
        query.items.forEach { id ->
          p1.bindLong(index, id)
          index++
        }
        p1.bindString(androidx.room.H_2.g(query.eventId, p1, query.items.size, query.items, 1), query.sessionLocale)
      }
      11 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as IdListQuery
        var index = 0
        query.items.forEach { id ->
          p1.bindLong(index, id)
          index++
        }
        p1.bindString(androidx.room.H_2.g(query.eventId, p1, query.items.size, query.items, 1), query.sessionLocale)
      }
      12 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as IdListQuery
        var index = 0
        query.items.forEach { id ->
          p1.bindLong(index, id)
          index++
        }
        p1.bindString(androidx.room.H_2.g(query.eventId, p1, query.items.size, query.items, 1), query.sessionLocale)
      }
      // Ids are cast to Number and widened to Long, so any numeric element type works and a
      // non-number throws ClassCastException. secondId is bound at size + 2, so three ids put it
      // at position 5.
      13 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as MixedDetailsQuery
        val sessionIds = query.sessionIds as Collection<*>
        var index = 0
        sessionIds.forEach { item0 ->
          p1.bindLong(index, (item0 as Number).toLong())
          index++
        }
        p1.bindString(androidx.room.H_2.g(query.eventId, p1, sessionIds.size, sessionIds, 1), query.locale)
        p1.bindLong(sessionIds.size + 2, query.secondId)
      }
      // Binds the attachment's fields in column order, at positions 0 to 8.
      14 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val attachment = receiver as SessionAttachment
        p1.bindLong(0, attachment.id)
        p1.bindLong(1, attachment.eventId)
        p1.bindString(2, attachment.locale)
        p1.bindLong(3, attachment.sessionId)
        p1.bindLong(4, attachment.sessionLocale)
        p1.bindString(5, attachment.filename)
        p1.bindString(6, attachment.url)
        p1.bindString(7, attachment.content)
        p1.d(8, attachment.size)
      }
      // Reads column 0 as a non-null string, decodes it through the summary's session style
      // adapter and casts the result to SessionStyle.
      15 -> {
        val summary = receiver as MessageSummary
        val styleAdapter = summary.sessionAdapter.styleAdapter as adapter.EnumAdapter
        val cursor = p1 as app.cash.sqldelight.db.SqlCursor
        val style = cursor.getString(0)!!
        return styleAdapter.decode(style) as SessionStyle
      }
      // Unlike branch 8, column 1 must be non-null, column 4 is a nullable long and column 5 is a
      // required boolean.
      16 -> {
        val factory = receiver as EntityFactory
        val cursor = p1 as app.cash.sqldelight.db.SqlCursor
        return factory.invoke(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getLong(4),
        cursor.getBoolean(5)!!
        )
      }
      // Only the id in column 0 and the boolean in column 6 are forced non-null. The five strings
      // between them may be null.
      17 -> {
        val factory = receiver as SessionFactory
        val cursor = p1 as app.cash.sqldelight.db.SqlCursor
        return factory.invoke(
        cursor.getLong(0)!!,
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getBoolean(6)!!
        )
      }
      // Branches 18, 19, 20, 22, 24 and 26 all bind serverId, eventId and locale, in that order.
      18 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionDetailsQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      19 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionDetailsQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      20 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionDetailsQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      // Branches 21, 23 and 25 bind eventId and then locale.
      21 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionRelatedQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
      }
      22 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionDetailsQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      23 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionRelatedQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
      }
      24 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionDetailsQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      25 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionRelatedQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
      }
      26 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as SessionDetailsQuery
        p1.bindLong(0, query.serverId)
        p1.bindLong(1, query.eventId)
        p1.bindString(2, query.locale)
      }
      // All three values are bound as longs, sessionLocale included.
      27 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val group = receiver as SessionGroup
        p1.bindLong(0, group.id)
        p1.bindLong(1, group.sessionId)
        p1.bindLong(2, group.sessionLocale)
      }
      // Same shape as branch 27, with eventId inserted after id.
      28 -> {
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val location = receiver as SessionLocation
        p1.bindLong(0, location.id)
        p1.bindLong(1, location.eventId)
        p1.bindLong(2, location.sessionId)
        p1.bindLong(3, location.sessionLocale)
      }
      else -> {
        // Here eventId and locale come first, so ids start at position 2: ids [4, 6] fill
        // positions 2 and 3. H_2.g is then called with size + 2 as its start. Its result goes into
        // a second call that carries secondId, and the value returned is where locale is bound a
        // second time.
        p1 as app.cash.sqldelight.db.SqlPreparedStatement
        val query = receiver as MixedDetailsQuery
        p1.bindLong(0, query.eventId)
        p1.bindString(1, query.locale)
        val sessionIds = query.sessionIds as Collection<*>
        var index = 0
        sessionIds.forEach { item0 ->
          p1.bindLong(index + 2, (item0 as Number).toLong())
          index++
        }
        val next = androidx.room.H_2.g(query.eventId, p1, sessionIds.size + 2, sessionIds, 3)
        p1.bindString(androidx.room.H_2.g(query.secondId, p1, next, sessionIds, 4), query.locale)
      }
    }
    // Binder branches reach this line and return Unit. Mapper branches have already returned their
    // row object.
    return Unit
  }
}
