package com.syrefen.polls

import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.Poll
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The polls calls of the polls screen: the event's polls with the attendee's completion.
 */
class PollsApi(private val service: Service) {

    interface Service {
        @GET("events/{eventId}/polls")
        suspend fun getPollsRequest(@Path("eventId") eventId: Long): List<Poll>
    }

    suspend fun getPolls(eventId: Long): List<Poll> = executeRequest {
        service.getPollsRequest(eventId)
    }
}
