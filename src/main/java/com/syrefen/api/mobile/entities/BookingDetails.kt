/*
 * Serializable booking summary whose status reuses CatalogBooking.Status and defaults to Unknown.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class BookingDetails(
    val id: Long,
    val title: String,
    val status: CatalogBooking.Status = CatalogBooking.Status.Unknown,
    val url: String,
)
