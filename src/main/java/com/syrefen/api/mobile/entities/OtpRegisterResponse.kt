/*
 * Models the outcomes of an OTP registration call as a sealed hierarchy, with the JSON "status"
 * field naming the case. Premoderation and the invalid or expired token cases carry no data. Both
 * Registered cases carry an attendee id and token, so callers can read those from either one.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("status")
@Serializable
sealed interface OtpRegisterResponse {
    @Serializable
    @SerialName("premoderation")
    data object Premoderation : OtpRegisterResponse

    @Serializable
    @SerialName("invalidVerificationToken")
    data object InvalidToken : OtpRegisterResponse

    @Serializable
    @SerialName("verificationTokenExpired")
    data object TokenExpired : OtpRegisterResponse

    sealed interface Registered : OtpRegisterResponse {
        val attendeeId: Long
        val token: String

        @Serializable
        @SerialName("registered")
        data class Success(
            override val attendeeId: Long,
            override val token: String,
        ) : Registered

        @Serializable
        @SerialName("smsLimitExceeded")
        data class SmsLimitExceeded(
            override val attendeeId: Long,
            override val token: String,
        ) : Registered
    }

    /**
     * With no SerialName, the library uses this object's fully qualified class name as its status
     * value.
     */
    @Serializable
    data object Unknown : OtpRegisterResponse
}
