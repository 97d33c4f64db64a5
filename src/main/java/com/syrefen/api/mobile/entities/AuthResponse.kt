/*
 * Models an authentication result as JSON-serializable variants, chosen by the value of the
 * "status" field, so callers can branch exhaustively on the outcome.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("status")
sealed interface AuthResponse {

    @Serializable
    @SerialName("success")
    data class Success(
        val attendeeId: Long,
        val token: Token
    ) : AuthResponse

    @Serializable
    @SerialName("invalidEmailDomain")
    data class InvalidEmailDomain(
        val validEmailDomains: List<String> = emptyList()
    ) : AuthResponse

    @Serializable
    @SerialName("captchaRequired")
    data object CaptchaRequired : AuthResponse

    @Serializable
    @SerialName("premoderation")
    data object Premoderation : AuthResponse

    @Serializable
    @SerialName("blocked")
    data object Blocked : AuthResponse

    /**
     * Has no SerialName, so its status value is the class's default serial name.
     */
    @Serializable
    data object Unknown : AuthResponse
}
