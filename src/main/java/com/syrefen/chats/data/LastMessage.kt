package com.syrefen.chats.data

import java.util.Date

/**
 * Plain holder for one message of a room: its id, text, sender, optional date and name, and the
 * mentioned attendees.
 */
internal data class LastMessage (
    val id: String,
    val roomId: String,
    val message: String,
    val attendeeId: Long,
    val updatedDate: Date?,
    val username: String?,
    val mentions: List<SimpleAttendee?>)
