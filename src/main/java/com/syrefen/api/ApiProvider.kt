package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import kotlinx.serialization.Serializable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The calls of course stages: the state of a SCORM package and the link of a poll stage.
 */
class ApiProvider(private val service: MobileApi) {

    @Serializable
    class PollLink(val link: String)

    @Serializable
    class ScormUrl(val url: String)

    /** The stored state of the SCORM package (as the package wrote it), in the track when given. */
    suspend fun getScormState(scormId: Long, trackId: Long?): String = executeRequest {
        service.getScormStateRequest(scormId, trackId).string()
    }

    /** Stores the state of the SCORM package; gives the server's answer. */
    suspend fun setScormState(scormId: Long, trackId: Long?, state: String): String = executeRequest {
        service.setScormStateRequest(scormId, trackId, state.toRequestBody("application/json".toMediaType())).string()
    }

    /** The address of the SCORM package [scormId] to open in a web view, in the track when given. */
    suspend fun fetchScormUrl(scormId: Long, trackId: Long?): String = executeRequest {
        service.getScormUrlRequest(scormId, trackId).url
    }

    /** The web link of the poll stage [contentId]. */
    suspend fun getPollLink(contentId: Long): String = executeRequest {
        service.getPollLinkRequest(contentId).link
    }
}
