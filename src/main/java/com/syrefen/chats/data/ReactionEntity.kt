package com.syrefen.chats.data

/** One attendee's reaction (such as ":+1:") to a message, a row of `reactions`. */
data class ReactionEntity(
    val messageId: String,
    val reaction: String,
    val attendeeId: Long
)
