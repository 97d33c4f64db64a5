package com.syrefen.api.mobile.entities

import com.syrefen.api.common.ApiJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.syrefen.network.ApiException
import retrofit2.HttpException

/**
 * JSON key errorId fills id; every field falls back to null when absent.
 */
@Serializable
private data class Error(
    @SerialName("errorId") public val id: MeetingsException.Id? = null,
    public val action: MeetingsException.Action? = null,
    public val message: String? = null
)

/**
 * The meetings error that an HTTP error's body describes (a retrofit HttpException's, or an ApiException's
 * as executeRequest hands it on), or null when this is no HTTP error or its body is no such error.
 */
fun Throwable.toMeetingsException(): MeetingsException? {
    val body = ((this as? HttpException)?.response()?.errorBody() ?: (this as? ApiException)?.errorBody())?.string() ?: return null
    val error = runCatching { ApiJson.decodeFromString(Error.serializer(), body) }.getOrNull() ?: return null
    if (error.id == null) return null
    return when (error.id) {
        MeetingsException.Id.AllAvailableTimeIsPassed -> MeetingsException.MeetingTimeFinished(error.action, error.message)
        else -> MeetingsException.Other(error.id, error.action, error.message)
    }
}
