package com.syrefen.chats.data

import java.util.Date

/** A row of `messages`: a message of a room, with its type, sending state and dates. */
internal data class MessageEntity2(
    val id: String,
    val type: ChatMessage.Type,
    val status: ChatMessage.Status,
    val message: String,
    val attendeeId: Long,
    val roomId: String,
    val updatedDate: Date,
    val createdDate: Date,
    val localId: String?
)
