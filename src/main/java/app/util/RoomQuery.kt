package app.util

import app.bridge.AdapterHub
import app.cash.sqldelight.driver.android.g_2
import com.syrefen.attendees.data.FieldValue
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.data.ChatRoomInfo
import com.syrefen.chats.data.ChatRoomsDao_Impl
import com.syrefen.db.FavoriteQueries
import helpers.StringUtils
import java.util.Date
import sqlite.SqlConnection

/**
 * Database callbacks selected by [kind]:
 * 0 - query field values, 1 - update a room's last seen date,
 * 2 - update a room's invitation status, 3 - query rooms by type,
 * anything else - bind arguments of a SQLDelight statement.
 */
class RoomQuery : (Any) -> Any {
    /**
     * Chooses the branch in invoke. The specialised constructors fix it at 0, 3 and 4, while the
     * first constructor takes it from the caller. Kind 4, and any value other than 0 to 3, runs
     * the else branch.
     */
    @JvmField val kind: Int
    /**
     * Both subject and argument are untyped, and each branch casts them back to the types its
     * constructor stored. Kind and the stored values must therefore match, or invoke throws
     * ClassCastException.
     */
    @JvmField val subject: Any?
    @JvmField val argument: Any?
    @JvmField val text: String
    /**
     * Bound as the first parameter in kinds 0 and 3, and as the profileId parameter in kinds 1 and
     * 2.
     */
    @JvmField val id: Long

    /**
     * Used for kinds 1 and 2, where argument is a Date? or a ChatInvitationStatus respectively.
     */
    constructor(dao: ChatRoomsDao_Impl, argument: Any?, text: String, id: Long, kind: Int) {
        this.kind = kind
        this.subject = dao
        this.argument = argument
        this.text = text
        this.id = id
    }

    constructor(text: String, id: Long, subject: String, argument: Set<String>) {
        this.kind = 0
        this.text = text
        this.id = id
        this.subject = subject
        this.argument = argument
    }

    constructor(text: String, id: Long, argument: Set<ChatRoom.Type>, subject: ChatRoomsDao_Impl) {
        this.kind = 3
        this.text = text
        this.id = id
        this.argument = argument
        this.subject = subject
    }

    constructor(text: String, subject: Date?, id: Long, argument: FavoriteQueries) {
        this.kind = 4
        this.text = text
        this.subject = subject
        this.id = id
        this.argument = argument
    }

    /**
     * Kinds 0 and 3 return an ArrayList of rows. Every other kind returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(input: Any): Any = when (kind) {
        0 -> {
            val _connection = input as SqlConnection
            val eventId = subject as String
            val ids = argument as Set<String>
            // The SQL must have 2 + ids.size placeholders. For example, three ids bind indices 1
            // to 5.
            val _stmt = _connection.prepare(text)
            try {
                _stmt.bindLong(1, id)
                _stmt.bindString(2, eventId)
                // Parameter indices are 1-based, so the ids follow id and eventId, in the set's
                // iteration order.
                var _argIndex = 3
                for (_item: String in ids) {
                    _stmt.bindString(_argIndex, _item)
                    _argIndex++
                }
                val _result = ArrayList<FieldValue>()
                // Each step yields one row, and columns are read 0-based. An empty result leaves
                // the list empty.
                while (_stmt.step()) {
                    val _tmpEventId: String = _stmt.getString(0)
                    val _tmpFieldId: String = _stmt.getString(1)
                    val _tmpValue: String = _stmt.getString(2)
                    _result.add(FieldValue(_tmpEventId, _tmpFieldId, _tmpValue))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        1 -> {
            val _connection = input as SqlConnection
            val dao = subject as ChatRoomsDao_Impl
            val lastSeenDate = argument as Date?
            val _stmt = StringUtils.prepareChecked(
                text, "\$roomId", _connection, "_connection",
                "\n    UPDATE rooms\n    SET lastSeenDate = ?\n    WHERE id = ?\n    AND profileId = ?\n    "
            )
            try {
                // A null timestamp binds SQL NULL, so the column is cleared rather than skipped.
                val _tmp: Long? = dao.dateConverter.toTimestamp(lastSeenDate)
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, _tmp)
                }
                // Per the WHERE clause, text matches the room id and id matches profileId.
                _stmt.bindString(2, text)
                _stmt.bindLong(3, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        2 -> {
            val _connection = input as SqlConnection
            val status = argument as ChatInvitationStatus
            val _stmt = _connection.prepare(
                "\n    UPDATE rooms \n    SET invitationStatus = ? \n    WHERE id = ?\n    AND profileId = ?\n    "
            )
            try {
                // Stores the status by ordinal, and kind 3 reads it back through entries.
                // Reordering the enum changes the meaning of rows already stored.
                _stmt.bindLong(1, status.ordinal.toLong())
                _stmt.bindString(2, text)
                _stmt.bindLong(3, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        3 -> {
            val _connection = input as SqlConnection
            val types = argument as Set<ChatRoom.Type>
            val dao = subject as ChatRoomsDao_Impl
            val dateConverter = dao.dateConverter
            val _stmt = _connection.prepare(text)
            try {
                _stmt.bindLong(1, id)
                // Types follow id at index 2. For example, two types fill placeholders 1 to 3.
                var _argIndex = 2
                for (_item: ChatRoom.Type in types) {
                    _stmt.bindLong(_argIndex, _item.ordinal.toLong())
                    _argIndex++
                }
                val _result = ArrayList<ChatRoomInfo>()
                while (_stmt.step()) {
                    val _tmpId: String = _stmt.getString(0)
                    val _tmpCount: Int = _stmt.getLong(1).toInt()
                    // An ordinal outside the enum's range throws IndexOutOfBoundsException and
                    // aborts the whole query.
                    val _tmpStatus: ChatInvitationStatus = ChatInvitationStatus.entries[_stmt.getLong(2).toInt()]
                    val _tmpLastSeen: Long? = if (_stmt.isNull(3)) null else _stmt.getLong(3)
                    // A NULL column, or a null result from the converter, throws
                    // IllegalStateException. One such room fails the entire result list.
                    val _tmpLastSeenDate: Date = dateConverter.fromTimestamp(_tmpLastSeen)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpLastMessage: Long? = if (_stmt.isNull(4)) null else _stmt.getLong(4)
                    val _tmpLastMessageDate: Date = dateConverter.fromTimestamp(_tmpLastMessage)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpName: String = _stmt.getString(5)
                    val _tmpType: ChatRoom.Type = ChatRoom.Type.entries[_stmt.getLong(6).toInt()]
                    _result.add(
                        ChatRoomInfo(
                            _tmpId, _tmpCount, _tmpStatus, _tmpLastSeenDate,
                            _tmpLastMessageDate, _tmpName, _tmpType
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        else -> {
            // This branch receives a g_2 rather than a SqlConnection and binds text, the date and
            // id in that order.
            val _stmt = input as g_2
            val queries = argument as FavoriteQueries
            _stmt.b(0, text)
            val date = subject as Date?
            _stmt.b(1, if (date != null) (queries.adapters.dateAdapter as AdapterHub).formatDate(date) as String else null)
            _stmt.e(2, id)
            Unit
        }
    }
}
