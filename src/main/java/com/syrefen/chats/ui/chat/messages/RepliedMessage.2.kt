package com.syrefen.chats.ui.chat.messages

/**
 * Quoted message for a reply; authorName and attachment may be null.
 */
data class RepliedMessage(
    val messageId: String,
    val authorName: String?,
    val text: String,
    val attachment: Attachment?
)
