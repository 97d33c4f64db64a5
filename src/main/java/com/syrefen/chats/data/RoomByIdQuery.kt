/*
 * Reads part of a room identified by room id and profile id, with type choosing both the statement
 * and the mapping. Type 0 gives a RoomInfo holding the room status, 1 gives a RoomStatus holding
 * the invitation status, and any other value gives the last seen Date. The type is checked twice,
 * first to pick the SQL and then to pick the mapping, so both switches must keep the same cases.
 * Each branch binds, steps once and closes the shared statement.
 */
package com.syrefen.chats.data

import androidx.sqlite.SQLiteConnection
import com.syrefen.service.DateConverter
import java.util.Date

/**
 * Reads a room by id: [type] 0 reads its status, 1 its invitation status, anything else its last seen date.
 */
class RoomByIdQuery(
    val roomId: String,
    val profileId: Long,
    val dao: ChatRoomsDao_Impl,
    val type: Int
) : Function1<SQLiteConnection, Any?> {

    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = when (type) {
            0 -> "\n    SELECT\n      id,\n      status,\n      type\n    FROM rooms \n    WHERE id = ?\n    AND profileId = ?\n    "

            1 -> "\n    SELECT\n      id,\n      invitationStatus,\n      type\n    FROM rooms \n    WHERE id = ?\n    AND profileId = ?\n    "

            else -> "\n    SELECT lastSeenDate\n    FROM rooms\n    WHERE id = ?\n    AND profileId = ?\n    "
        }

        // The statement is prepared before dao.run and closed inside whichever branch runs.
        val statement = connection.prepare(sql)

        return dao.run {

            when (type) {
                0 -> {
                    statement.run<RoomInfo?> {
                        try {
                            bindText(1, roomId)
                            bindLong(2, profileId)

                            val result = if (step()) {
                                // Status and type are stored as ordinals and used directly as
                                // indexes into entries, so a stored value outside an enum's range
                                // throws IndexOutOfBoundsException instead of giving null.
                                RoomInfo(
                                    getText(0),
                                    hintHelper.run { ChatRoom.Status.entries[getLong(1).toInt()] },
                                    ChatRoom.Type.entries[getLong(2).toInt()]
                                )
                            } else null

                            result
                        } finally {
                            close()
                        }
                    }
                }

                1 -> {
                    statement.run<RoomStatus?> {
                        try {
                            bindText(1, roomId)
                            bindLong(2, profileId)

                            val result = if (step()) {
                                // Same column layout as RoomInfo, but column 1 is decoded as
                                // ChatInvitationStatus.
                                RoomStatus(
                                    getText(0),
                                    hintHelper.run { ChatInvitationStatus.entries[getLong(1).toInt()] },
                                    ChatRoom.Type.entries[getLong(2).toInt()]
                                )
                            } else null

                            result
                        } finally {
                            close()
                        }
                    }
                }

                else -> {
                    statement.run<Date?> {
                        try {
                            bindText(1, roomId)
                            bindLong(2, profileId)

                            // A missing room and a NULL lastSeenDate both come back as null, so
                            // callers cannot tell them apart from the result.
                            val result = if (step()) {
                                val tmp = if (isNull(0)) null else getLong(0)
                                // The nullable epoch value is converted through
                                // DateConverter.toDate.
                                serviceHelper.run { DateConverter.toDate(tmp) }
                            } else null

                            result
                        } finally {
                            close()
                        }
                    }
                }
            }
        }
    }
}
