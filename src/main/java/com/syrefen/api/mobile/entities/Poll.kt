/*
 * Models a poll read from the API, with nested enums for poll type, right-answer display mode and
 * lifecycle status. The completed flag maps to the isCompleted key, and both flags default when
 * absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Poll(
        val id: Long,
        val name: String,
        @SerialName("isCompleted")
        val completed: Boolean = false,
        val status: Status = Status.Unknown
) {

    @Serializable
    enum class Type {
        Common, SessionRating, Test, TestWithAnswers
    }

    @Serializable
    enum class ShowRightAnswerType {
        OnlyAttendee, AttendeeWithTotal
    }

    @Serializable
    enum class Status {
        Inactive, Pending, Active, Finished,
        /**
         * Unknown is the value a poll gets when its status key is missing.
         */
        Unknown
    }

}
