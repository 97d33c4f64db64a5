/*
 * Serializable payload that carries only a list of booking ids.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class CatalogBookingRequest(
    val bookingIds: List<Long>
)
