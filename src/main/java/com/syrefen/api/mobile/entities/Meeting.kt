/*
 * Serializable meeting record for one attendee; every field except id and attendeeId has a
 * default, so absent fields decode to Status.None or null.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class Meeting(
    val id: Long,
    val attendeeId: Long,
    val status: Status = Status.None,
    val subject: String? = null,
    @Serializable(DateSerializer::class)
    val startTime: Date? = null,
    @SerialName("statusUpdateDateUtc")
    @Serializable(DateSerializer::class)
    val updatedAt: Date? = null,
    @SerialName("placeInfo")
    val location: MeetingLocation? = null,
) {
    /**
     * Serialized by constant name, so renaming a constant changes its wire value.
     */
    @Serializable
    enum class Status {
        None,
        Confirmed,
        Canceled,
        Finished,
        NeedConfirmation,
        WaitConfirmation,
    }
}
