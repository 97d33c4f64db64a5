/*
 * Serializable record of an integer amount for an attendee, reason optional.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class ScannerRating(
    val attendeeId: Long,
    val amount: Int,
    val reason: String? = null
)
