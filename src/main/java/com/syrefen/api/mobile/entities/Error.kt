package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key errorId fills id; every field falls back to null when absent.
 */
@Serializable
private data class Error(
    @SerialName("errorId") public val id: MeetingsException.Id? = null,
    public val action: MeetingsException.Action? = null,
    public val message: String? = null
)
