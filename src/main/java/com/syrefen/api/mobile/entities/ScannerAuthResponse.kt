/*
 * Holds the scanner authentication reply: the event's numeric and public ids plus a token.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ScannerAuthResponse(
    @SerialName("eventId") val eventId: Long,
    @SerialName("eventPublicId") val eventPublicId: String,
    @SerialName("token") val token: String,
)
