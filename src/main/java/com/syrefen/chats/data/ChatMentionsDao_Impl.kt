/*
 * Stores and reads message mentions in the `mentions` table. The insert adapter binds each
 * SpanEntity into one INSERT OR REPLACE row. getMentions maps the selected rows back into entities
 * in start order. Both calls run through performSuspending on the same database.
 */
package com.syrefen.chats.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class ChatMentionsDao_Impl(__db: RoomDatabase) : ChatMentionsDao() {
    private val __db: RoomDatabase = __db

    /**
     * With INSERT OR REPLACE, a row that conflicts with a stored one replaces it rather than
     * making the insert fail.
     */
    private val __insertAdapterOfSpanEntity: EntityInsertAdapter<SpanEntity> = object : EntityInsertAdapter<SpanEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `mentions` (`messageId`,`attendeeId`,`attendeeName`,`startPosition`,`endPosition`,`id`) VALUES (?,?,?,?,?,?)"

        // Placeholders are bound by position, so indices 1 to 6 must match the column list in the
        // query above.
        override fun bind(statement: SQLiteStatement, entity: SpanEntity) {
            statement.bindText(1, entity.messageId)
            statement.bindLong(2, entity.attendeeId)
            val _tmpAttendeeName = entity.attendeeName
            if (_tmpAttendeeName == null) statement.bindNull(3) else statement.bindText(3, _tmpAttendeeName)
            statement.bindLong(4, entity.startPosition.toLong())
            statement.bindLong(5, entity.endPosition.toLong())
            val _tmpId = entity.id
            if (_tmpId == null) statement.bindNull(6) else statement.bindLong(6, _tmpId)
        }
    }

    /**
     * The flags mark this call as a write (not read-only) that runs in a transaction, so the whole
     * list is inserted together.
     */
    override suspend fun insertMentions(mentions: List<SpanEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSpanEntity.insert(_connection, mentions)
    }

    /**
     * This is a read-only call without a transaction. It returns an empty list when the message
     * has no mentions.
     */
    override suspend fun getMentions(messageId: String): List<SpanEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM mentions WHERE messageId = ? ORDER BY startPosition")
        try {
            _stmt.bindText(1, messageId)
            val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
            val _columnIndexOfAttendeeId: Int = getColumnIndexOrThrow(_stmt, "attendeeId")
            val _columnIndexOfAttendeeName: Int = getColumnIndexOrThrow(_stmt, "attendeeName")
            val _columnIndexOfStartPosition: Int = getColumnIndexOrThrow(_stmt, "startPosition")
            val _columnIndexOfEndPosition: Int = getColumnIndexOrThrow(_stmt, "endPosition")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _result = ArrayList<SpanEntity>()
            while (_stmt.step()) {
                // The arguments follow the constructor's parameter order, not the column order.
                // Keep them aligned if either one changes.
                val _item = SpanEntity(
                    _stmt.getText(_columnIndexOfMessageId),
                    _stmt.getLong(_columnIndexOfStartPosition).toInt(),
                    if (_stmt.isNull(_columnIndexOfAttendeeName)) null else _stmt.getText(_columnIndexOfAttendeeName),
                    _stmt.getLong(_columnIndexOfAttendeeId),
                    _stmt.getLong(_columnIndexOfEndPosition).toInt()
                )
                // id is not a constructor parameter, so it is assigned after construction.
                _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
                _result.add(_item)
            }
            _result
        } finally {
            // The statement is closed in finally, so it is released even if a column lookup
            // throws.
            _stmt.close()
        }
    }
}
