package com.syrefen.chats.data

/**
 * Pairs a message id with a date stored as a Long.
 */
internal data class LastUnreadMessageInfo(
    val id: String,
    val date: Long
)
