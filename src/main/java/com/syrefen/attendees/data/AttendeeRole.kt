package com.syrefen.attendees.data

/**
 * The role shown in an attendee's header: an expert gets the expert badge.
 */
enum class AttendeeRole {
    EXPERT,
    PARTICIPANT,
}
