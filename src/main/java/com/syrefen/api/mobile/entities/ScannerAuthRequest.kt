/*
 * Carries the scanner's secret, serialized to JSON under the key secret.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ScannerAuthRequest(
    @SerialName("secret") val secret: String,
)
