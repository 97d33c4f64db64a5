/*
 * Describes a message being replied to: its id, author name, text and optional attachment.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import com.syrefen.chats.ui.chat.messages.Attachment

internal data class RepliedMessage(
    val messageId: String,
    val authorName: String?,
    val text: String,
    val attachment: Attachment?
)
