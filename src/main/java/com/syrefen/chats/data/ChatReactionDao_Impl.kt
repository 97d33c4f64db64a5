/*
 * Stores and reads message reactions in the `reactions` table on a RoomDatabase. insertReactions
 * clears a message's rows and writes the new list inside one write transaction, while getReactions
 * reads them in a read-only call.
 */
package com.syrefen.chats.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class ChatReactionDao_Impl(__db: RoomDatabase) : ChatReactionDao() {
    private val __db: RoomDatabase = __db

    /**
     * INSERT OR REPLACE makes a row that conflicts on a key overwrite the old one instead of
     * failing; columns bind in the listed order.
     */
    private val __insertAdapterOfReactionEntity: EntityInsertAdapter<ReactionEntity> = object : EntityInsertAdapter<ReactionEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `reactions` (`messageId`,`reaction`,`attendeeId`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReactionEntity) {
            statement.bindText(1, entity.messageId)
            statement.bindText(2, entity.reaction)
            statement.bindLong(3, entity.attendeeId)
        }
    }

    // The delete and the inserts run in one transaction, so readers never see the message without
    // its reactions.
    override suspend fun insertReactions(messageId: String, reactions: List<ReactionEntity>): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM reactions WHERE messageId = ?")
            try {
                _stmt.bindText(1, messageId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Runs after the delete, so the list becomes the message's whole set of reactions; an
            // empty list leaves it with none.
            __insertAdapterOfReactionEntity.insert(_connection, reactions)
        }

    /**
     * Returns the message's reactions in the order the database yields them, or an empty list when
     * it has none.
     */
    override suspend fun getReactions(messageId: String): List<ReactionEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT messageId, reaction, attendeeId FROM reactions WHERE messageId = ?")
        try {
            _stmt.bindText(1, messageId)
            val _result = ArrayList<ReactionEntity>()
            while (_stmt.step()) {
                _result.add(ReactionEntity(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2)))
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}
