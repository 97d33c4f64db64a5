/*
 * Implements ChatUsersDao against the users and roomUsers tables, using two insert adapters and
 * hand-written statements. Writes run as non-read-only performSuspending calls in a transaction,
 * and containsUser runs as a read-only call without one. Each prepared statement is closed in a
 * finally block, so it is released even when binding or stepping throws.
 */
package com.syrefen.chats.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class ChatUsersDao_Impl(val db: RoomDatabase) : ChatUsersDao() {

    /**
     * On a conflict the old users row is replaced, so the base insertUser's version check is the
     * only thing that stops an older record from overwriting a newer one.
     */
    val userAdapter: EntityInsertAdapter<ChatUser> = object : EntityInsertAdapter<ChatUser>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `users` (`attendeeId`,`name`,`version`) VALUES (?,?,?)"

        // Indexes start at 1 and follow the column list: attendeeId, name, version.
        override fun bind(statement: SQLiteStatement, entity: ChatUser) {
            statement.bindLong(1, entity.attendeeId)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.version)
        }
    }

    /**
     * A row that would break a table constraint is skipped silently instead of failing the write.
     */
    val roomUserAdapter: EntityInsertAdapter<ChatUserList> = object : EntityInsertAdapter<ChatUserList>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `roomUsers` (`roomId`,`attendeeId`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChatUserList) {
            statement.bindText(1, entity.roomId)
            statement.bindLong(2, entity.attendeeId)
        }
    }

    /**
     * Writes a single roomUsers link with the same statement that insertRoomUser runs.
     */
    override suspend fun saveUsers(record: ChatUserList) {

        performSuspending(db, false, true) { roomUserAdapter.insert(it, record) }

    }

    override suspend fun insertRoomUser(record: ChatUserList) {
        performSuspending(db, false, true) { roomUserAdapter.insert(it, record) }
    }

    /**
     * The whole list goes in one call, so every link in it shares one transaction.
     */
    override suspend fun insertRoomUsers(records: List<ChatUserList>) {
        performSuspending(db, false, true) { roomUserAdapter.insert(it, records) }
    }

    /**
     * Removes only the room's links; the users rows themselves are kept.
     */
    override suspend fun deleteRoomUsers(roomId: String) {
        performSuspending(db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM roomUsers WHERE roomId = ?")
            try {
                _stmt.bindText(1, roomId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteUsers(attendeeIds: List<Long>) {
        performSuspending(db, false, true) { _connection ->
            val _sql = "DELETE FROM users WHERE attendeeId IN (" + attendeeIds.joinToString(",") { "?" } + ")"
            val _stmt = _connection.prepare(_sql)
            try {
                attendeeIds.forEachIndexed { index, id -> _stmt.bindLong(index + 1, id) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun containsUser(attendeeId: Long): Boolean =
        performSuspending(db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT EXISTS(SELECT 1 FROM users WHERE attendeeId = ?)")
            try {
                _stmt.bindLong(1, attendeeId)
                // EXISTS returns exactly one row holding 0 or 1, so step() is true and column 0
                // decides the result.
                _stmt.step() && _stmt.getLong(0) != 0L
            } finally {
                _stmt.close()
            }
        }

    override suspend fun insertUser(user: ChatUser) {

        // Runs the stored-version read and the conditional insert inside one transaction.
        performInTransactionSuspending(db) {

            super.insertUser(user)

        }

    }

}
