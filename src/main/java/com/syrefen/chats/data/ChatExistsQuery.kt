/*
 * Checks for a match by binding one profile id and expanded lists of message and chat type codes
 * into a statement built by the caller, then reading its first column as a boolean. The
 * placeholders follow a fixed layout: profile id, message types, profile id, chat types, profile
 * id, the same chat types again, profile id.
 */
package com.syrefen.chats.data

import androidx.sqlite.SQLiteConnection
import com.google.android.gms.internal.mlkit_common.l_2

/**
 * Binds the profile id and the expanded message and chat type lists into [sql] and reads a boolean result.
 */
class ChatExistsQuery(
    val sql: String,
    val profileId: Long,
    val messageTypes: Set<ChatMessage.Type>,
    val dao: ChatRoomsDao_Impl,
    val messageTypeCount: Int,
    val chatTypes: Set<ChatRoom.Type>,
    val chatTypeCount: Int
) : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare(sql)

        return statement.run {
            try {
                bindLong(1, profileId)

                var bindIndex = 2

                messageTypes.forEach {
                    // Each message type is converted through l_2.z into the long that is bound.
                    val value = dao.mlkitHelper.run { l_2.z(it).toLong() }
                    bindLong(bindIndex, value)
                    ++bindIndex
                }

                // Fixed positions are computed from the counts while the loops advance once per
                // set element, so messageTypeCount and chatTypeCount must equal the set sizes.
                // With 2 message types and 1 chat type, index 1 is profile, 2 and 3 are message
                // types, 4 profile, 5 chat type, 6 profile, 7 chat type, 8 profile.
                bindLong(messageTypeCount + 2, profileId)

                bindIndex = messageTypeCount + 3

                chatTypes.forEach {
                    // Chat types are bound by their enum ordinal.
                    bindLong(bindIndex, dao.hintHelper.run { it.ordinal }.toLong())
                    ++bindIndex
                }

                bindLong(messageTypeCount + chatTypeCount + 3, profileId)

                bindIndex = messageTypeCount + chatTypeCount + 4

                // The chat type set is bound a second time, in the same iteration order, for the
                // next placeholder group.
                chatTypes.forEach {
                    bindLong(bindIndex, dao.hintHelper.run { it.ordinal }.toLong())
                    ++bindIndex
                }

                bindLong(messageTypeCount + chatTypeCount + chatTypeCount + 4, profileId)

                // No row reads as false; otherwise a nonzero value is true.
                val result = if (step()) {
                    Boolean.run { getLong(0).toInt() != 0 }
                } else false

                result
            } finally {
                close()
            }
        }
    }
}
