/*
 * Models the replies to an OTP authentication request as variants of one sealed type, which
 * kotlinx.serialization tells apart by the JSON "status" field.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Opt-in is required because JsonClassDiscriminator is an experimental API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonClassDiscriminator("status")
public sealed interface AuthOtpResponse {
    @Serializable
    @SerialName("blocked")
    public data class Blocked(
        @SerialName("blockedForSeconds")
        val timeout: Long,
    ) : AuthOtpResponse

    @Serializable
    @SerialName("success")
    public data class Success(
        val verificationToken: String,
    ) : AuthOtpResponse

    @Serializable
    @SerialName("userExists")
    public data object UserExists : AuthOtpResponse

    @Serializable
    @SerialName("smsLimitExceeded")
    public data class SmsLimitExceeded(
        val canRetryTo: AuthProfile.Contact.Type? = null,
    ) : AuthOtpResponse

    /**
     * With no SerialName, its status value is the class's fully qualified name.
     */
    @Serializable
    public data object Unknown : AuthOtpResponse
}
