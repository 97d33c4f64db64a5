package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The entity of a meeting interval.
 */
@Serializable
data class MeetingInterval(
    @Serializable(DateSerializer::class)
    val startTime: Date? = null,
    @Serializable(DateSerializer::class)
    val endTime: Date? = null
)
