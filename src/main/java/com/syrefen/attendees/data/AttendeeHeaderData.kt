/*
 * Holds the fields an attendee header shows: name, role, authorization and two image references.
 */
package com.syrefen.attendees.data

data class AttendeeHeaderData(
    val name: String,
    val role: AttendeeRole,
    val authorized: Boolean,
    val image: String?,
    val originalImage: String?,
)
