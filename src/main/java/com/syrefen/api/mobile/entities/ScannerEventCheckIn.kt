/*
 * Identifies one attendee by numeric id for an event check-in payload.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ScannerEventCheckIn(
    @SerialName("attendeeId") val attendeeId: Long,
)
