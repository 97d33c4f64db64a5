/*
 * Holds a quoted attachment's file name, URL, type, optional dimensions and optional fit flag.
 */
package com.syrefen.chats.ui.chat.messages

internal data class RepliedAttachment(
    val fileName: String,
    val url: String,
    val type: ChatMessages.Attachment.Type,
    val width: Int?,
    val height: Int?,
    val fit: Boolean?,
)
