package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest

/**
 * The quest (course) calls of the quest and SCORM pages.
 */
class ScormApi(private val service: MobileApi) {

    suspend fun getCourse(questId: Long, trackId: Long?) = executeRequest {
        service.getQuestRequest(questId, trackId)
    }

    suspend fun getStatus(questId: Long, trackId: Long?) = executeRequest {
        service.getQuestStatusRequest(questId, trackId)
    }
}
