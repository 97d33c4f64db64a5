/*
 * Pairs an attendee id with the outcome of an event check-in.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ScannerEventCheckInStatus(
    @SerialName("attendeeId") val attendeeId: Long,
    @SerialName("status") val status: Status,
) {

    /**
     * Outcomes serialize as the lowercase names passed and rejected, not as the constant names.
     */
    @Serializable
    enum class Status {
        @SerialName("passed") Passed,
        @SerialName("rejected") Rejected,
    }
}
