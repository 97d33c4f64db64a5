package com.syrefen.attendees.data

/**
 * An attendee's card as saved to the phone's contacts; only the name is always present.
 */
data class AttendeeContact(
    val name: String,
    val phone: String?,
    val email: String?,
    val company: String?,
    val jobTitle: String?,
)
