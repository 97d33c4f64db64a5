/*
 * Stores per-session question counts through Room. replaceAll first deletes every stored row of
 * the events named in the new list, then inserts the list with INSERT OR REPLACE, both on the
 * connection the caller passes. The delete and the insert are two separate statements, so making
 * them one transaction is left to the caller.
 */
package com.syrefen.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The questions_count DAO. Its queries run on connections that the callers open on [db].
 */
class QuestionDao(__db: RoomDatabase) {
    @JvmField
    val __db: RoomDatabase = __db

    val db: RoomDatabase
        get() = __db

    private val __insertAdapterOfQuestionCountEntity: EntityInsertAdapter<QuestionCountEntity> =
        object : EntityInsertAdapter<QuestionCountEntity>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `questions_count` (`eventId`,`sessionId`,`count`) VALUES (?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: QuestionCountEntity) {
                statement.bindLong(1, entity.eventId)
                statement.bindLong(2, entity.sessionId)
                statement.bindLong(3, entity.count)
            }
        }

    /**
     * Replaces the stored counts of the events in [items] with [items].
     */
    fun replaceAll(connection: SQLiteConnection, items: List<QuestionCountEntity>) {
        // distinct keeps one placeholder per event: items of events 7, 7 and 9 give "IN (?,?)"
        // bound to 7 and 9.
        val eventIds = items.map { it.eventId }.distinct()
        val _sql = buildString {
            append("DELETE FROM questions_count WHERE eventId IN (")
            appendPlaceholders(this, eventIds.size)
            append(")")
        }
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
            eventIds.forEachIndexed { index, eventId -> _stmt.bindLong(index + 1, eventId) }
            _stmt.step()
        } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            _stmt.close()
        }
        __insertAdapterOfQuestionCountEntity.insert(connection, items)
    }
}
