package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest

/**
 * The quest (course) calls of the quest and SCORM pages.
 */
class ScormApi(private val service: MobileApi) {

    suspend fun getCourse(questId: Long, timestamp: Long?) = executeRequest {
        service.getQuestRequest(questId, timestamp)
    }

    suspend fun getStatus(questId: Long, timestamp: Long?) = executeRequest {
        service.getQuestStatusRequest(questId, timestamp)
    }
}
