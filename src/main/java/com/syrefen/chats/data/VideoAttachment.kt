/*
 * Defines the Room entity for attachments_video. parent_message_id is both the primary key and a
 * foreign key to MessageEntity2, so a message has at most one video row, and that row is deleted
 * with the message. Under REPLACE, inserting a second video for the same message replaces the
 * first. The class is also embedded in ChatMessage and sent through insertAttachments as a
 * ChatStore.
 */
package com.syrefen.chats.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "attachments_video",
    foreignKeys = [ForeignKey(entity = MessageEntity2::class, parentColumns = ["id"], childColumns = ["parent_message_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("parent_message_id")]
)
data class VideoAttachment(
    @PrimaryKey
    @ColumnInfo(name = "parent_message_id")
    val parentMessageId: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "type")
    val type: String
):ChatStore {
    override fun toString(): String =
        "Video(parentMessageId=$parentMessageId, title=$title, url=$url, type=$type)"
}
