/*
 * Holds an optional date under the JSON key "dataVersion", converted by DateSerializer; a missing
 * key leaves version null.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class EventVersion(
    @SerialName("dataVersion")
    @Serializable(DateSerializer::class) val version: Date? = null
)
