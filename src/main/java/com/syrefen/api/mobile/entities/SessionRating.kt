/*
 * Serializable record of one session's rating poll state; the update date is encoded through
 * DateSerializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class SessionRating(
    val pollId: Long,
    val eventId: Long,
    val sessionId: Long,
    val status: Status = Status.NotRated,
    @Serializable(DateSerializer::class)
    val updatedDate: Date,
    val deleted: Boolean = false,
) {

    @Serializable
    enum class Status {
        /**
         * Used as the status when none is given at construction or in decoded input.
         */
        NotRated,
        Rated
    }
}
