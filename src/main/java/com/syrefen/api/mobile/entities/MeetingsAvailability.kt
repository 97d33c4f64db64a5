/*
 * Serializable flag read from the JSON key meetingsDaysAvailable, and false when that key is
 * absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeetingsAvailability(
    @SerialName("meetingsDaysAvailable") val meetingsAvailable: Boolean = false
)
