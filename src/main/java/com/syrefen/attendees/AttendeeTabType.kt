package com.syrefen.attendees

/**
 * The tab an attendee's details screen opens on.
 */
enum class AttendeeTabType {
    INFO,
    CHAT,
    MEETING,
}
