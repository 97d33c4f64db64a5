/*
 * Serializable poll for an event, carrying status, update date, a deletion flag and linked session
 * ids.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Keys isDeleted and sessions fill deleted and sessionsIds; absent fields fall back to Unknown,
 * null, false or empty.
 */
@Serializable
data class SessionPoll(
    val id: Long,
    val eventId: Long,
    val name: String,
    val status: Poll.Status = Poll.Status.Unknown,
    @Serializable(with = DateSerializer::class)
    val updatedDate: Date? = null,
    @SerialName("isDeleted") val deleted: Boolean = false,
    @SerialName("sessions") val sessionsIds: List<Long> = emptyList()
)
