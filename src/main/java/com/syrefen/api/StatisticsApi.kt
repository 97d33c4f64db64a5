package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest

/**
 * The poll statistics call of the poll results page.
 */
class StatisticsApi(private val service: MobileApi) {

    suspend fun getPollStatistics(pollId: Long, trackId: Long?) = executeRequest {
        service.getPollStatisticsRequest(pollId, trackId)
    }
}
