/*
 * Holds one attachment's URL, display name and attachment type as an immutable value.
 */
package com.syrefen.chats.ui.chat.messages

internal data class Attachment(
    val url: String,
    val name: CharSequence,
    val type: ChatMessages.Attachment.Type,
)
