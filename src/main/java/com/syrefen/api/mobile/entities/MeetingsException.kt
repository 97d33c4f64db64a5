package com.syrefen.api.mobile.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A meetings request that the server refused, read from the error body ([Error]) by
 * [toMeetingsException]. [id] says why, [action] which request it was.
 */
sealed class MeetingsException(val id: Id?, val action: Action?, message: String?) : Exception(message) {

    /** The meeting's time is over: no available time is left. */
    class MeetingTimeFinished(action: Action?, message: String?) : MeetingsException(Id.AllAvailableTimeIsPassed, action, message)

    /** Any other refusal. */
    class Other(id: Id?, action: Action?, message: String?) : MeetingsException(id, action, message)

    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    enum class Id {
        @SerialName("alreadyExistsConfirmedMeetings") AlreadyExistsConfirmedMeetings,
        @SerialName("chosenPlaceIsBooked") @JsonNames("allPlaceTablesAreBooked") ChosenPlaceIsBooked,
        @SerialName("allDateTimeUnAvailableForInvitingUser") AllDateTimeUnavailableForInvitingUser,
        @SerialName("allAvailableTimeIsPassed") AllAvailableTimeIsPassed,
        @SerialName("timeIsNotExistsInEvent") TimeIsNotExistsInEvent,
    }

    @Serializable
    enum class Action {
        @SerialName("get") Get,
        @SerialName("create") Create,
        @SerialName("coordinate") Coordinate,
        @SerialName("cancel") Cancel,
    }
}
