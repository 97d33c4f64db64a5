/*
 * Holds the Room database and an insert adapter that writes MediaPosition rows. The statement is
 * INSERT OR REPLACE, so saving the same eventId and mediaUrl again overwrites the earlier position
 * instead of failing.
 */
package com.syrefen.mediaviewer.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement

class MediaPositionsDao(__db: RoomDatabase) {

    val database: RoomDatabase = __db

    val insertAdapter: EntityInsertAdapter<MediaPosition> = object : EntityInsertAdapter<MediaPosition>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `media_positions` (`eventId`,`mediaUrl`,`position`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: MediaPosition) {
            // Bind indexes are 1-based and follow the column order in the query text.
            statement.bindLong(1, entity.eventId)
            statement.bindText(2, entity.mediaUrl)
            statement.bindLong(3, entity.position)
        }
    }
}
