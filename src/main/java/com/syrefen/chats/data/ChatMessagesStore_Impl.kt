/*
 * Reads and writes chat rooms in the `rooms` table with SQL on a RoomDatabase, and joins messages,
 * users, attachments and reactions for the list and thread queries. One-shot writes run through
 * performSuspending as a non-read-only transaction, and one-shot reads run as read-only calls.
 * Observing methods use createFlow, which re-runs the query when a listed table changes. Enums are
 * stored as ordinals, notification settings by id, and dates as epoch milliseconds. readRoom
 * decodes the row shared by getRooms and observeRoom, and exists backs both contains and
 * roomUnavailableFlow.
 */
package com.syrefen.chats.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class ChatMessagesStore_Impl(__db: RoomDatabase) : ChatMessagesStore() {
    private val __db: RoomDatabase = __db

    /**
     * INSERT OR REPLACE makes insertRoom an upsert: a row that conflicts on a key is replaced
     * whole, unread and hidden included. Parameter n binds the n-th listed column.
     */
    private val __insertAdapterOfChatRoom: EntityInsertAdapter<ChatRoom> = object : EntityInsertAdapter<ChatRoom>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `rooms` (`id`,`profileId`,`type`,`name`,`unread`,`hidden`,`status`,`invitationStatus`,`lastSeenDate`,`updatedDate`,`notificationSettings`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChatRoom) {
            statement.bindText(1, entity.roomId)
            statement.bindLong(2, entity.currentUserId)
            // Ordinals tie stored rows to declaration order, so reordering Type, Status or
            // ChatInvitationStatus would change how existing rows decode.
            statement.bindLong(3, entity.type.ordinal.toLong())
            statement.bindText(4, entity.name)
            statement.bindLong(5, entity.unread.toLong())
            statement.bindLong(6, if (entity.hidden) 1L else 0L)
            statement.bindLong(7, entity.status.ordinal.toLong())
            statement.bindLong(8, entity.invitationStatus.ordinal.toLong())
            // Dates go in as epoch milliseconds, and readRoom rebuilds them with Date(Long).
            statement.bindLong(9, entity.lastSeenDate.time)
            statement.bindLong(10, entity.updatedDate.time)
            // Stored by id, not by ordinal; on read, an unknown id falls back to DEFAULT.
            statement.bindLong(11, entity.notificationSettings.id.toLong())
        }
    }

    override suspend fun insertRoom(room: ChatRoom): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfChatRoom.insert(_connection, room)
    }

    /**
     * Matches on both room id and profile, so a row under another profile never matches and the
     * result is null; only id, status and type are read.
     */
    override suspend fun getRoomById(roomId: String, profileId: Long): RoomInfo? =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT id, status, type FROM rooms WHERE id = ? AND profileId = ?")
            try {
                _stmt.bindText(1, roomId)
                _stmt.bindLong(2, profileId)
                // step() returning false means no row matched; only the first row is read.
                if (_stmt.step()) {
                    RoomInfo(
                        _stmt.getText(0),
                        ChatRoom.Status.entries[_stmt.getLong(1).toInt()],
                        ChatRoom.Type.entries[_stmt.getLong(2).toInt()]
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * visibleOnly is false, so a hidden room still counts here, unlike in roomUnavailableFlow.
     */
    override suspend fun contains(roomId: String, profileId: Long): Boolean =
        performSuspending(__db, true, false) { _connection -> exists(_connection, roomId, profileId, false) }

    /**
     * Clears only the unread count; lastSeenDate stays as it was, and with no matching row the
     * update changes nothing.
     */
    override suspend fun markAsRead(roomId: String, profileId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("UPDATE rooms SET unread = 0 WHERE id = ? AND profileId = ?")
        try {
            _stmt.bindText(1, roomId)
            _stmt.bindLong(2, profileId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun updateReadState(roomId: String, lastSeen: java.util.Date, unread: Int): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE rooms SET lastSeenDate = ?, unread = ? WHERE id = ?")
            try {
                _stmt.bindLong(1, lastSeen.time)
                _stmt.bindLong(2, unread.toLong())
                _stmt.bindText(3, roomId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Written by ordinal, the encoding that readRoom and observeChatList decode through
     * ChatInvitationStatus.entries.
     */
    override suspend fun updateInvitationStatus(roomId: String, profileId: Long, status: ChatInvitationStatus): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE rooms SET invitationStatus = ? WHERE id = ? AND profileId = ?")
            try {
                _stmt.bindLong(1, status.ordinal.toLong())
                _stmt.bindText(2, roomId)
                _stmt.bindLong(3, profileId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns all of the profile's rooms, hidden ones included, newest updatedDate first; the list
     * is empty when there are none.
     */
    override suspend fun getRooms(profileId: Long): List<ChatRoom> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT id, profileId, type, name, unread, hidden, status, invitationStatus, lastSeenDate, updatedDate, notificationSettings FROM rooms WHERE profileId = ? ORDER BY updatedDate DESC")
        try {
            _stmt.bindLong(1, profileId)
            val _result = ArrayList<ChatRoom>()
            while (_stmt.step()) {
                // readRoom relies on this SELECT listing its columns in the insert adapter's
                // order.
                _result.add(readRoom(_stmt))
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Emits true when the room is missing for the profile or is hidden, and re-checks on each
     * `rooms` change; after setHidden(roomId, profileId, true) it emits true.
     */
    override fun roomUnavailableFlow(roomId: String, profileId: Long): Flow<Boolean> =
        createFlow(__db, false, arrayOf("rooms")) { _connection -> !exists(_connection, roomId, profileId, true) }

    /**
     * Builds one row per visible room. The subquery picks the room's newest message, the first
     * users join names its author, and the second join finds, for type ordinal 0 (DIRECT), the
     * user whose attendeeId equals the room name read as an integer. Rooms sort by the later of
     * updatedDate and the last message date, using 0 when there is no message: a room updated at
     * 1000 with a message at 5000 sorts as 5000.
     */
    override fun observeChatList(profileId: Long): Flow<List<ChatListRow>> =
        createFlow(__db, false, arrayOf("rooms", "messages", "users")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(
                "SELECT r.id, r.type, r.name, r.unread, r.invitationStatus, r.updatedDate, r.notificationSettings, " +
                    "m.message, m.type, m.attendeeId, a.name, m.createdDate, u.name, m.id FROM rooms r " +
                    "LEFT JOIN messages m ON m.id = (SELECT id FROM messages WHERE roomId = r.id ORDER BY createdDate DESC LIMIT 1) " +
                    "LEFT JOIN users a ON a.attendeeId = m.attendeeId " +
                    "LEFT JOIN users u ON r.type = 0 AND u.attendeeId = CAST(r.name AS INTEGER) " +
                    "WHERE r.profileId = ? AND r.hidden = 0 ORDER BY MAX(r.updatedDate, IFNULL(m.createdDate, 0)) DESC")
            try {
                _stmt.bindLong(1, profileId)
                val _result = ArrayList<ChatListRow>()
                while (_stmt.step()) {
                    // A room without messages gets NULL in every m column, so column 7 decides
                    // whether the message fields are read. The names in columns 10 and 12 are
                    // checked on their own, since their joins can miss even when a message exists.
                    val hasMessage = !_stmt.isNull(7)
                    _result.add(ChatListRow(
                        _stmt.getText(0), ChatRoom.Type.entries[_stmt.getLong(1).toInt()], _stmt.getText(2),
                        _stmt.getLong(3).toInt(), ChatInvitationStatus.entries[_stmt.getLong(4).toInt()],
                        java.util.Date(_stmt.getLong(5)),
                        ChatRoom.NotificationSettings.byId[_stmt.getLong(6).toInt()] ?: ChatRoom.NotificationSettings.DEFAULT,
                        if (hasMessage) _stmt.getText(7) else null,
                        if (hasMessage) _stmt.getLong(8).toInt() else null,
                        if (hasMessage) _stmt.getLong(9) else null,
                        if (_stmt.isNull(10)) null else _stmt.getText(10),
                        if (hasMessage) java.util.Date(_stmt.getLong(11)) else null,
                        if (_stmt.isNull(12)) null else _stmt.getText(12),
                        if (hasMessage) _stmt.getText(13) else null
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * A hidden room drops out of observeChatList and makes roomUnavailableFlow emit true, while
     * getRooms and contains still find it.
     */
    override suspend fun setHidden(roomId: String, profileId: Long, hidden: Boolean): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE rooms SET hidden = ? WHERE id = ? AND profileId = ?")
            try {
                _stmt.bindLong(1, if (hidden) 1L else 0L)
                _stmt.bindText(2, roomId)
                _stmt.bindLong(3, profileId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Emits null while no room matches, and re-reads the row on each `rooms` change.
     */
    override fun observeRoom(roomId: String, profileId: Long): Flow<ChatRoom?> =
        createFlow(__db, false, arrayOf("rooms")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT id, profileId, type, name, unread, hidden, status, invitationStatus, lastSeenDate, updatedDate, notificationSettings FROM rooms WHERE id = ? AND profileId = ?")
            try {
                _stmt.bindText(1, roomId)
                _stmt.bindLong(2, profileId)
                if (_stmt.step()) readRoom(_stmt) else null
            } finally {
                _stmt.close()
            }
        }

    override suspend fun setNotificationSettings(roomId: String, profileId: Long, settings: ChatRoom.NotificationSettings): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE rooms SET notificationSettings = ? WHERE id = ? AND profileId = ?")
            try {
                _stmt.bindLong(1, settings.id.toLong())
                _stmt.bindText(2, roomId)
                _stmt.bindLong(3, profileId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Expects the 11-column order of getRooms and observeRoom. Any non-zero hidden value reads as
     * true, and an ordinal outside an enum's entries throws IndexOutOfBoundsException.
     */
    private fun readRoom(_stmt: SQLiteStatement): ChatRoom = ChatRoom(
        _stmt.getText(0), _stmt.getLong(1), ChatRoom.Type.entries[_stmt.getLong(2).toInt()], _stmt.getText(3),
        _stmt.getLong(4).toInt(), _stmt.getLong(5) != 0L, ChatRoom.Status.entries[_stmt.getLong(6).toInt()],
        ChatInvitationStatus.entries[_stmt.getLong(7).toInt()], java.util.Date(_stmt.getLong(8)),
        java.util.Date(_stmt.getLong(9)),
        ChatRoom.NotificationSettings.byId[_stmt.getLong(10).toInt()] ?: ChatRoom.NotificationSettings.DEFAULT
    )

    /**
     * The hidden filter is appended only when visibleOnly is true. SELECT EXISTS yields one row
     * holding 0 or 1, and the step() check also guards against no row.
     */
    private fun exists(_connection: SQLiteConnection, roomId: String, profileId: Long, visibleOnly: Boolean): Boolean {
        val _sql = "SELECT EXISTS(SELECT 1 FROM rooms WHERE id = ? AND profileId = ?" + (if (visibleOnly) " AND hidden = 0" else "") + ")"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.bindText(1, roomId)
            _stmt.bindLong(2, profileId)
            return _stmt.step() && _stmt.getLong(0) != 0L
        } finally {
            _stmt.close()
        }
    }

    /**
     * Lists the room's UNSPECIFIED-type messages newest first, with the author name, the quoted
     * message and its author, the image and the file. The subqueries count the message's reactions
     * equal to LIKE and tell whether one of them has attendeeId equal to profileId. Any change to
     * the six listed tables re-runs the query.
     */
    internal override fun observeMessages(roomId: String, profileId: Long): Flow<List<ThreadRow>> =
        createFlow(__db, false, arrayOf("messages", "users", "attachedMessages", "attachedImages", "attachedFiles", "reactions")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(
                "SELECT m.id, m.status, m.message, m.attendeeId, u.name, m.createdDate, q.messageId, q.text, qu.name, i.url, f.title, f.url, " +
                    "(SELECT COUNT(*) FROM reactions r WHERE r.messageId = m.id AND r.reaction = ?), " +
                    "EXISTS (SELECT 1 FROM reactions r WHERE r.messageId = m.id AND r.reaction = ? AND r.attendeeId = ?) FROM messages m " +
                    "LEFT JOIN users u ON u.attendeeId = m.attendeeId LEFT JOIN attachedMessages q ON q.parentMessageId = m.id " +
                    "LEFT JOIN users qu ON qu.attendeeId = q.attendeeId LEFT JOIN attachedImages i ON i.parentMessageId = m.id " +
                    "LEFT JOIN attachedFiles f ON f.parentMessageId = m.id WHERE m.roomId = ? AND m.type = ? ORDER BY m.createdDate DESC")
            try {
                // Bindings follow placeholder order: 1 and 2 are the reaction in the subqueries, 3
                // the attendee, 4 the room and 5 the type ordinal.
                _stmt.bindText(1, LIKE)
                _stmt.bindText(2, LIKE)
                _stmt.bindLong(3, profileId)
                _stmt.bindText(4, roomId)
                _stmt.bindLong(5, ChatMessage.Type.UNSPECIFIED.ordinal.toLong())
                val _result = ArrayList<ThreadRow>()
                while (_stmt.step()) {
                    // Turns SQL NULL from the LEFT JOINs into null.
                    fun text(index: Int) = if (_stmt.isNull(index)) null else _stmt.getText(index)
                    _result.add(ThreadRow(
                        _stmt.getText(0), ChatMessage.Status.entries[_stmt.getLong(1).toInt()], _stmt.getText(2), _stmt.getLong(3),
                        text(4), java.util.Date(_stmt.getLong(5)), text(6), text(7), text(8), text(9), text(10), text(11),
                        _stmt.getLong(12).toInt(), _stmt.getLong(13) != 0L
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
}
