/*
 * Serializable holder mapping the AcceptDateTime field to the data property.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AcceptanceData(
    @SerialName("AcceptDateTime") val data: String
)
