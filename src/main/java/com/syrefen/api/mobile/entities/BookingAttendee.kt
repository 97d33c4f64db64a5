/*
 * Serializable record of one attendee on an event booking; name and thumbnail may be absent, and
 * checkedIn defaults to false.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class BookingAttendee(
    val eventId: Long,
    val bookingId: Long,
    val attendeeId: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val thumbnail: String? = null,
    val checkedIn: Boolean = false,
)
