/*
 * Serializable pair of booking and attendee ids, with no other fields.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class BookingCheckIn(
    val bookingId: Long,
    val attendeeId: Long,
)
