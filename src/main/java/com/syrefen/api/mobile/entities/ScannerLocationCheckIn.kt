/*
 * Records an attendee's check-in at a location, with a time that goes through DateSerializer
 * because java.util.Date has no built-in kotlinx serializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
internal data class ScannerLocationCheckIn(
    @SerialName("attendeeId") val attendeeId: Long,
    @SerialName("locationId") val locationId: Long,
    @SerialName("date") @Serializable(with = DateSerializer::class) val date: Date,
)
