/*
 * Serializable day, start time and end time of an unavailable meeting interval, all decoded
 * through DateSerializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Keys match the property names, and absent fields stay null.
 */
@Serializable
data class MeetingUnavailableInterval(
    @Serializable(DateSerializer::class) val day: Date? = null,
    @Serializable(DateSerializer::class) val startTime: Date? = null,
    @Serializable(DateSerializer::class)
    val endTime: Date? = null
)
