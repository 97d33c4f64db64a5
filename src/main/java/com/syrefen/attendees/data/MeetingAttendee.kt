/*
 * Holds an attendee's display name and an optional thumbnail reference.
 */
package com.syrefen.attendees.data

data class MeetingAttendee(
    val name: String,
    val thumbnail: String?
)
