/*
 * Turns one cursor row of fifteen columns into a T by decoding each column and passing the values
 * by position to factory.map. Columns 3 and 4 are decoded with DatabaseAdapters.startAdapter.
 * Columns 7 and 10 to 13 are decoded with the column adapters on database.favoriteAdapter. All
 * three branches read the same columns with the same adapters. They differ only in column 14: kind
 * 0 requires it to be non-null, and the other kinds pass it through even when it is null.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor
import com.syrefen.data.AdvertisementRowMapper

class SessionMapper<out T : Any>(
    private val factory: AdvertisementRowMapper<T>,
    private val database: EventDatabase,
    private val kind: Int,
) : (SqlCursor) -> T {
    /**
     * kind is fixed at construction, so every row of a query is mapped by the same branch.
     */
    override fun invoke(cursor: SqlCursor): T = when (kind) {
        0 -> {
            // Columns 0 to 2 are required: a SQL NULL in any of them throws NullPointerException.
            val serverId = cursor.getLong(0)!!
            val eventId = cursor.getLong(1)!!
            val title = cursor.getString(2)!!
            // These column adapters decode columns 7 and 10 to 13 for every branch.
            val adapters = database.favoriteAdapter
            // This single adapter decodes both column 3 and column 4 from their stored Long
            // values.
            val adapter = DatabaseAdapters.startAdapter
            // The arguments follow column order 0 to 14. Column 6 must be a non-null Boolean.
            // Columns 7, 10 and 11 stay null when NULL; otherwise they are decoded and narrowed
            // with toInt, which truncates any decoded value outside the Int range. Columns 12 and
            // 13 must be non-null strings. Column 14 is forced non-null only in this branch.
            factory.map(
                serverId,
                eventId,
                title,
                adapter.decode(cursor.getLong(3)!!),
                adapter.decode(cursor.getLong(4)!!),
                cursor.getString(5),
                cursor.getBoolean(6)!!,
                cursor.getLong(7)?.let { intValue -> adapters.column7Adapter.decode(intValue.toLong()).toInt() },
                cursor.getString(8),
                cursor.getString(9),
                cursor.getLong(10)?.let { intValue -> adapters.column10Adapter.decode(intValue.toLong()).toInt() },
                cursor.getLong(11)?.let { intValue -> adapters.column11Adapter.decode(intValue.toLong()).toInt() },
                adapters.column12Adapter.decode(cursor.getString(12)!!),
                adapters.column13Adapter.decode(cursor.getString(13)!!),
                cursor.getLong(14)!!
            )
        }
        // This branch matches kind 0 except that column 14 is passed as a nullable Long.
        1 -> {
            val serverId = cursor.getLong(0)!!
            val eventId = cursor.getLong(1)!!
            val title = cursor.getString(2)!!
            val adapters = database.favoriteAdapter
            val adapter = DatabaseAdapters.startAdapter
            factory.map(
                serverId,
                eventId,
                title,
                adapter.decode(cursor.getLong(3)!!),
                adapter.decode(cursor.getLong(4)!!),
                cursor.getString(5),
                cursor.getBoolean(6)!!,
                cursor.getLong(7)?.let { intValue -> adapters.column7Adapter.decode(intValue.toLong()).toInt() },
                cursor.getString(8),
                cursor.getString(9),
                cursor.getLong(10)?.let { intValue -> adapters.column10Adapter.decode(intValue.toLong()).toInt() },
                cursor.getLong(11)?.let { intValue -> adapters.column11Adapter.decode(intValue.toLong()).toInt() },
                adapters.column12Adapter.decode(cursor.getString(12)!!),
                adapters.column13Adapter.decode(cursor.getString(13)!!),
                cursor.getLong(14)
            )
        }
        else -> {
            // Any kind other than 0 or 1 lands here, and the mapping is the same as kind 1.
            val serverId = cursor.getLong(0)!!
            val eventId = cursor.getLong(1)!!
            val title = cursor.getString(2)!!
            val adapters = database.favoriteAdapter
            val adapter = DatabaseAdapters.startAdapter
            factory.map(
                serverId,
                eventId,
                title,
                adapter.decode(cursor.getLong(3)!!),
                adapter.decode(cursor.getLong(4)!!),
                cursor.getString(5),
                cursor.getBoolean(6)!!,
                cursor.getLong(7)?.let { intValue -> adapters.column7Adapter.decode(intValue.toLong()).toInt() },
                cursor.getString(8),
                cursor.getString(9),
                cursor.getLong(10)?.let { intValue -> adapters.column10Adapter.decode(intValue.toLong()).toInt() },
                cursor.getLong(11)?.let { intValue -> adapters.column11Adapter.decode(intValue.toLong()).toInt() },
                adapters.column12Adapter.decode(cursor.getString(12)!!),
                adapters.column13Adapter.decode(cursor.getString(13)!!),
                cursor.getLong(14)
            )
        }
    }
}
