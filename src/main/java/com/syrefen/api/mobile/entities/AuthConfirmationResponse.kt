/*
 * Authentication confirmation result, selected by the JSON "status" field.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("status")
sealed interface AuthConfirmationResponse {

    @Serializable
    @SerialName("success")
    data object Success : AuthConfirmationResponse

    @Serializable
    @SerialName("blocked")
    data object Blocked : AuthConfirmationResponse

    /**
     * With no SerialName, its status value defaults to the class's fully qualified name.
     */
    @Serializable
    data object Unknown : AuthConfirmationResponse
}
