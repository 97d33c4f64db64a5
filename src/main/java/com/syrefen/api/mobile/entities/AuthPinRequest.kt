package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Auth PIN request
 */
@Serializable(AuthPinRequestSerializer::class)
public sealed interface AuthPinRequest : JavaSerializable {

    /**
     * PIN request by a login
     */
    @Serializable
    public data class Login(val login: String) : AuthPinRequest

    /**
     * PIN request by an attendee id
     */
    @Serializable
    public data class AttendeeId(val attendeeId: Long) : AuthPinRequest
}
