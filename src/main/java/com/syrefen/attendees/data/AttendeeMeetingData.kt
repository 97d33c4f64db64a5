/*
 * Holds the name and optional thumbnail shown for an attendee in a meeting.
 */
package com.syrefen.attendees.data

data class AttendeeMeetingData(
    val name: String,
    val thumbnail: String?,
)
