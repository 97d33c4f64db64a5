/*
 * Models a search response as a sealed set of cases, which the JSON "status" field tells apart
 * when serialized.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("status")
sealed interface EventSearchResult {

    @Serializable
    @SerialName("success")
    data class Success(val results: List<EventSearchItem>) : EventSearchResult

    @Serializable
    @SerialName("captchaRequired")
    data object CaptchaRequired : EventSearchResult

    /**
     * Without SerialName, its status value defaults to the class's fully qualified name.
     */
    @Serializable
    data object Unknown : EventSearchResult
}
