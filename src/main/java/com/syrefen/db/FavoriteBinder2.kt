/*
 * Binds one favorite row's seven values to parameters 0 through 6 of a prepared statement when
 * invoked with it, encoding the type and date through the adapters held by the queries object.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement
import datecodec.DateFormatter
import enumcodec.EnumAdapter
import java.util.Date

class FavoriteBinder2(
    @JvmField val id: Long,
    @JvmField val serverId: String?,
    @JvmField val eventId: String?,
    @JvmField val stored: Long,
    @JvmField val queries: FavoriteQueries,
    @JvmField val type: FavoriteType,
    @JvmField val date: Date?
) : (Any?) -> Any? {
    override fun invoke(args: Any?): Any? {
        val binder = args as SqlPreparedStatement
        binder.bindLong(0, id)
        binder.bindString(1, serverId)
        binder.bindString(2, eventId)
        binder.bindLong(3, stored)
        val adapter = queries.adapter
        binder.bindString(4, (adapter.type as EnumAdapter).encode(type) as String)
        binder.d(5, false)
        val date = date
        // A null date binds null at position 6 instead of being formatted.
        binder.bindString(6, if (date != null) (adapter.date as DateFormatter).format(date) as String else null)
        return Unit
    }
}
