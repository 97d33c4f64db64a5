package com.syrefen.chats.data

import androidx.room.Embedded

/**
 * Holds a message's fields for embedding, as ChatMessage does with repliedMessage, with its own
 * attachment embedded in turn.
 */
data class MessageAttachment(
    val messageId: String,
    val text: String,
    val attendeeId: Long,
    val attendeeName: String?,
    @Embedded
    val attachment: Attachment?
)
