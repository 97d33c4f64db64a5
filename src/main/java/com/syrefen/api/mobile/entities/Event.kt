/*
 * Models one event decoded from JSON. Every property except uuid has a default, so absent keys
 * fall back to null, false or the first-listed state, and the two dates are read through
 * DateSerializer. Two nested enums give the ready and registration states their JSON names.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * An event as the events list of an installation gives it. Only uuid is required.
 */
@Serializable
data class Event(
    val uuid: String,
    val id: Long? = null,
    val publicId: String? = null,
    val title: String? = null,
    val place: String? = null,
    val description: String? = null,
    val status: String? = null,
    @Serializable(DateSerializer::class) val startDate: Date? = null,
    @Serializable(DateSerializer::class) val endDate: Date? = null,
    val color: String? = null,
    val iconUrl: String? = null,
    val backgroundUrl: String? = null,
    val thumbnailUrl: String? = null,
    val registrationLink: String? = null,
    val openButtonTitle: String? = null,
    val registerButtonTitle: String? = null,
    val registrationState: RegistrationState = RegistrationState.Unavailable,
    val readyState: ReadyState = ReadyState.NotReady,
    val hidden: Boolean = false,
    val hideDate: Boolean = false,
    /** The event's API token (X-API-Token) before a sign-in. */
    val token: String? = null,
) {
    @Serializable
    enum class ReadyState {
        /**
         * Each constant is read and written under the camel-case name in its SerialName
         * annotation, not under its Kotlin name.
         */
        @SerialName("notReady") NotReady,
        @SerialName("ready") Ready,
    }

    @Serializable
    enum class RegistrationState {
        /**
         * A missing registration state reads as Unavailable, the default of the property.
         */
        @SerialName("unavailable") Unavailable,
        @SerialName("inProgress") InProgress,
    }
}
