/*
 * Defines the Room entity for chat_messages. Each row points to a room and a user through foreign
 * keys, so deleting either one cascades to its messages, and both key columns are indexed for
 * those lookups. The url, replied message, image, video and file objects are embedded, meaning
 * their fields are flattened into columns of the same row. The mentions and reactions lists each
 * go in a single column, which Room supports only through a registered type converter.
 */
package com.syrefen.chats.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "chat_messages",
    foreignKeys = [
        ForeignKey(entity = ChatRoom::class, parentColumns = ["id"], childColumns = ["room_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = ChatUser::class, parentColumns = ["id"], childColumns = ["attendee_id"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index("attendee_id"), Index("room_id")]
)
internal data class ChatMessage(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "status")
    val status: Status,
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "attendee_id")
    val attendeeId: Long,
    @ColumnInfo(name = "date")
    val createdDate: Date?,
    @ColumnInfo(name = "local_id")
    val localId: String?,
    @ColumnInfo(name = "username")
    val username: String?,
    @Embedded
    val url: ChatUrl?,
    @Embedded
    val repliedMessage: MessageAttachment?,
    @Embedded
    val image: ChatImageAttachment?,
    @Embedded
    val video: VideoAttachment?,
    @Embedded
    val file: ChatFileAttachment?,
    @ColumnInfo(name = "mentions")
    val mentions: List<SpanEntity?>,
    @ColumnInfo(name = "reactions")
    val reactions: List<ReactionEntity>
){
    enum class Status {
        PENDING, SENDING, SENT, SYNCED, ERROR
    }

    /** UNSPECIFIED is a user's message; the others are the room's system messages. Stored by ordinal in `messages.type`. */
    enum class Type {
        /**
         * Because rows keep the ordinal, moving a constant changes the meaning of stored rows. For
         * example, USER_ADDED is stored as 2.
         */
        UNSPECIFIED, ROOM_NAME_CHANGED, USER_ADDED, USER_REMOVED, USER_JOINED, USER_LEFT, USER_MUTED, USER_UNMUTED,
        WELCOME, MESSAGE_REMOVED, ROLE_ADDED, ROLE_REMOVED, UNKNOWN;

        companion object {
            /** The types that users write, whose dates order a room's own messages. */
            @JvmField
            val I: List<Type> = listOf(UNSPECIFIED)
        }
    }

    /**
     * Prints every field under the label "Message", including the full message text.
     */
    override fun toString(): String =
        "Message(id=$id, status=$status, message=$message, attendeeId=$attendeeId, createdDate=$createdDate" +
            ", localId=$localId, username=$username, url=$url, repliedMessage=$repliedMessage, image=$image" +
            ", video=$video, file=$file, mentions=$mentions, reactions=$reactions)"
}
