package com.syrefen.chats.data

/** A moderator of a room, a row of `organizers` keyed (attendeeId, roomId). */
data class Organizer(
    val attendeeId: Long,
    val roomId: String
)
