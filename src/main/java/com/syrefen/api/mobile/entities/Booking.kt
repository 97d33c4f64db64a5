/*
 * Serializable record pairing a booking id with its event id and title.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class Booking(
    val eventId: Long,
    val bookingId: Long,
    val title: String
)
