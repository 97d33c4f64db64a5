/*
 * Defines the Room entity for attachedMessages, a message stored under a parent message. It is
 * keyed by its own id and linked through the indexed parent_message_id to a MessageEntity2 row, so
 * deleting the parent deletes it. The optional attachment is embedded as extra columns, all
 * written as NULL when it is absent. Implementing ChatStore lets it travel in the mixed list that
 * insertAttachments dispatches.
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
    tableName = "attachedMessages",
    foreignKeys = [ForeignKey(entity = MessageEntity2::class, parentColumns = ["id"], childColumns = ["parent_message_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("parent_message_id")]
)
internal data class ChatMessageEntity(
    @ColumnInfo(name = "parent_message_id")
    val parentMessageId: String,
    @PrimaryKey
    @ColumnInfo(name = "id")
    val messageId: String,
    @ColumnInfo(name = "text")
    val text: String,
    @ColumnInfo(name = "date")
    val date: Date?,
    @ColumnInfo(name = "attendee_id")
    val attendeeId: Long,
    @Embedded
    val attachment: Attachment?
):ChatStore {
    override fun toString(): String =
        "Message(parentMessageId=$parentMessageId, messageId=$messageId, text=$text, date=$date, attendeeId=$attendeeId, attachment=$attachment)"
}
