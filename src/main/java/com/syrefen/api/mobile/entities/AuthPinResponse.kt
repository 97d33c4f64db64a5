/*
 * Models the reply to a PIN request as a closed set of outcomes. kotlinx.serialization picks the
 * case from the JSON "status" field, and every case is also java.io.Serializable.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("status")
public sealed interface AuthPinResponse : java.io.Serializable {

    @Serializable
    @SerialName("success")
    public data class Success(val contact: AuthProfile.Contact) : AuthPinResponse

    @Serializable
    @SerialName("no_contact")
    public object NoContact : AuthPinResponse

    /**
     * Only this case and Success carry data. canRetryTo decodes to null when the reply omits it.
     */
    @Serializable
    @SerialName("smsLimitExceeded")
    public data class SmsLimitExceeded(
        val canRetryTo: AuthProfile.Contact.Type? = null
    ) : AuthPinResponse

    @Serializable
    @SerialName("premoderation")
    public object Premoderation : AuthPinResponse

    @Serializable
    @SerialName("deleted")
    public object Deleted : AuthPinResponse

    @Serializable
    @SerialName("blocked")
    public object Blocked : AuthPinResponse

    /**
     * This case has no SerialName, so its status value is the fully qualified class name.
     */
    @Serializable
    public object Unknown : AuthPinResponse
}
