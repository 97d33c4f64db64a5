package com.syrefen.service

import com.syrefen.api.common.entities.DateSerializer
import com.syrefen.api.common.executeRequest
import java.util.Date
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The mobile API call of the questions-count sync: how many questions each session of the event
 * of [token] (the current event's when empty) has, when they changed after a date.
 */
class QuestionsCountApi(private val service: Service) {

    interface Service {
        @GET("questions/count")
        suspend fun getQuestionsCount(
            @Header("X-API-Token") token: String?,
            @Query("updatedDate") updatedDate: Date,
        ): QuestionsCount
    }

    suspend fun getQuestionsCount(token: String, updatedAfter: Date): QuestionsCount = executeRequest {
        service.getQuestionsCount(token.ifEmpty { null }, updatedAfter)
    }

    /** The counts per session, and the time of the last change among them. */
    @Serializable
    data class QuestionsCount(
        @Serializable(with = DateSerializer::class) val updateDate: Date,
        val items: List<Item>,
    ) {
        @Serializable
        data class Item(val sessionId: Long, val amount: Long)
    }
}
