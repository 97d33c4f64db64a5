/*
 * Models the outcome of an OTP check as a closed set of JSON shapes told apart by their "status"
 * value. Only Blocked carries data: the seconds under "blockedForSeconds". Unknown has no
 * SerialName, so it is named by its qualified class name.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The discriminator key is "status", not the default "type", so
 * {"status":"blocked","blockedForSeconds":30} decodes to Blocked(timeout = 30).
 */
@Serializable
@JsonClassDiscriminator(discriminator = "status")
public sealed interface AuthOtpVerificationStatus {

    /**
     * Success
     */
    @Serializable
    @SerialName(value = "success")
    public data object Success : AuthOtpVerificationStatus

    /**
     * Blocked
     */
    @Serializable
    @SerialName(value = "blocked")
    public data class Blocked(
        @SerialName(value = "blockedForSeconds")
        public val timeout: Long,
    ) : AuthOtpVerificationStatus

    /**
     * Invalid OTP
     */
    @Serializable
    @SerialName(value = "invalidOtp")
    public data object InvalidOtp : AuthOtpVerificationStatus

    /**
     * OTP expired
     */
    @Serializable
    @SerialName(value = "otpExpired")
    public data object OtpExpired : AuthOtpVerificationStatus

    /**
     * Invalid token
     */
    @Serializable
    @SerialName(value = "invalidVerificationToken")
    public data object InvalidToken : AuthOtpVerificationStatus

    /**
     * An unknown verification status
     */
    @Serializable
    public data object Unknown : AuthOtpVerificationStatus
}
