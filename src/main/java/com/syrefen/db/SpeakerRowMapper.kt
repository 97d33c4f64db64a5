/*
 * Turns one cursor row into an object by reading nine columns and passing them to factory.map. The
 * database's speakerAdapter and the shared ValueAdapters instance supply the conversions for some
 * columns. Because it implements (SqlCursor) -> Any?, an instance can be passed wherever a
 * row-mapping function is expected. Every variant reads the same columns the same way, except that
 * variant 1 applies !! to column 7.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor
import Ua.c_2
import androidx.room.H_2
import com.syrefen.data.SessionRowMapper

public class SpeakerRowMapper(
  private val factory: SessionRowMapper,
  private val owner: Database,
  private val variant: Int
) : (SqlCursor) -> Any? {
  /**
   * Columns are read by the fixed indices 0 to 8, so any query feeding this mapper must select
   * them in that order. A null in column 2, 6 or 8 throws NullPointerException from !!.
   */
  override fun invoke(cursor: SqlCursor): Any? {
    val cursor = cursor as app.cash.sqldelight.db.SqlCursor
    when (variant) {
      0 -> {
        // The id is read first because it is passed to H_2.l along with the cursor to produce
        // eventId.
        val id = cursor.getLong(0)
        val adapters = owner.speakerAdapter
        val adapter = ValueAdapters.instance
        return factory.map(
          id = id,
          eventId = H_2.l(id, cursor, 1),
          locale = cursor.getString(2)!!,
          tags = H_2.n(cursor, 3, adapter),
          speakers = H_2.n(cursor, 4, adapter),
          room = cursor.getString(5),
          category = (adapters.v as c_2).g0(cursor.getString(6)!!),
          accessId = cursor.getLong(7),
          favorite = cursor.getBoolean(8)!!
        )
      }
      // Same reads as variant 0, except that column 7 goes through !!, so a null accessId throws
      // here while the other variants pass it on.
      1 -> {
        val id = cursor.getLong(0)
        val adapters = owner.speakerAdapter
        val adapter = ValueAdapters.instance
        return factory.map(
          id = id,
          eventId = H_2.l(id, cursor, 1),
          locale = cursor.getString(2)!!,
          tags = H_2.n(cursor, 3, adapter),
          speakers = H_2.n(cursor, 4, adapter),
          room = cursor.getString(5),
          category = (adapters.v as c_2).g0(cursor.getString(6)!!),
          accessId = cursor.getLong(7)!!,
          favorite = cursor.getBoolean(8)!!
        )
      }
      // Variants 2, 3 and any other value repeat variant 0 exactly.
      2 -> {
        val id = cursor.getLong(0)
        val adapters = owner.speakerAdapter
        val adapter = ValueAdapters.instance
        return factory.map(
          id = id,
          eventId = H_2.l(id, cursor, 1),
          locale = cursor.getString(2)!!,
          tags = H_2.n(cursor, 3, adapter),
          speakers = H_2.n(cursor, 4, adapter),
          room = cursor.getString(5),
          category = (adapters.v as c_2).g0(cursor.getString(6)!!),
          accessId = cursor.getLong(7),
          favorite = cursor.getBoolean(8)!!
        )
      }
      3 -> {
        val id = cursor.getLong(0)
        val adapters = owner.speakerAdapter
        val adapter = ValueAdapters.instance
        return factory.map(
          id = id,
          eventId = H_2.l(id, cursor, 1),
          locale = cursor.getString(2)!!,
          tags = H_2.n(cursor, 3, adapter),
          speakers = H_2.n(cursor, 4, adapter),
          room = cursor.getString(5),
          category = (adapters.v as c_2).g0(cursor.getString(6)!!),
          accessId = cursor.getLong(7),
          favorite = cursor.getBoolean(8)!!
        )
      }
      else -> {
        val id = cursor.getLong(0)
        val adapters = owner.speakerAdapter
        val adapter = ValueAdapters.instance
        return factory.map(
          id = id,
          eventId = H_2.l(id, cursor, 1),
          locale = cursor.getString(2)!!,
          tags = H_2.n(cursor, 3, adapter),
          speakers = H_2.n(cursor, 4, adapter),
          room = cursor.getString(5),
          category = (adapters.v as c_2).g0(cursor.getString(6)!!),
          accessId = cursor.getLong(7),
          favorite = cursor.getBoolean(8)!!
        )
      }
    }
  }
}
