package com.syrefen.chats.data

/** A member of a room, a row of `roomUsers` keyed (roomId, attendeeId). */
data class ChatUserList(
    val roomId: String,
    val attendeeId: Long
)
