/*
 * Serializable response that carries the status update time from the key statusUpdateDateUtc.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * updatedAt has no default, so decoding fails if its key is missing.
 */
@Serializable
class MeetingsCancelResponse(
    @SerialName("statusUpdateDateUtc") @Serializable(DateSerializer::class)
    val updatedAt: Date
)
