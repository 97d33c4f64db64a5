/*
 * Serializable result pairing a booking and attendee id with a status.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class BookingCheckInStatus(
    val bookingId: Long,
    val attendeeId: Long,
    val status: Status = Status.Unknown,
) {
    @Serializable
    enum class Status {
        Success,
        NotRegistered,
        NotFound,
        /**
         * Default for status when the field is not supplied.
         */
        Unknown
    }
}
