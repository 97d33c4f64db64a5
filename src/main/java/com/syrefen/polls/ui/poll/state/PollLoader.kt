package com.syrefen.polls.ui.poll.state

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.PollAnswer
import com.syrefen.api.mobile.entities.PollData

/**
 * The poll's server calls: the poll with the attendee's answers, sending the answers and retaking.
 */
class PollLoader(private val api: MobileApi) {

    suspend fun load(pollId: Long, trackId: Long?): PollData = executeRequest { api.getPollRequest(pollId, trackId) }

    suspend fun submit(pollId: Long, trackId: Long?, answers: List<PollAnswer>) = executeRequest {
        api.setPollAnswersRequest(pollId, trackId, answers)
    }

    suspend fun retake(pollId: Long, trackId: Long?) = executeRequest { api.retakePollRequest(pollId, trackId) }
}
