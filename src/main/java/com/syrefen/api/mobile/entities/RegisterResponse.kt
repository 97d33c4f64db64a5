/*
 * Models a registration outcome as a sealed type decoded polymorphically, where the JSON "status"
 * value selects the subtype whose SerialName matches it.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("status")
public sealed interface RegisterResponse {

    @Serializable
    @SerialName("registered")
    public data class Success(val attendeeId: Long) : RegisterResponse

    @Serializable
    @SerialName("premoderation")
    public data object Premoderation : RegisterResponse

    /**
     * canRetryTo defaults to null when the payload omits it.
     */
    @Serializable
    @SerialName("smsLimitExceeded")
    public data class SmsLimitExceeded(val canRetryTo: AuthProfile.Contact.Type? = null) : RegisterResponse

    /**
     * This serial name is the fully qualified class name, so only that exact status string decodes
     * to Unknown.
     */
    @Serializable
    @SerialName("com.syrefen.api.mobile.entities.RegisterResponse.Unknown")
    public data object Unknown : RegisterResponse
}
