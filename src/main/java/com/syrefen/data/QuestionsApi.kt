package com.syrefen.data

import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.CreateQuestionRequest
import com.syrefen.api.mobile.entities.CreateQuestionResponse
import com.syrefen.api.mobile.entities.Questions
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The calls of a session's questions tab: the session's questions, asking one, deleting one's own and
 * reporting one (as the
 * signed-in attendee, in the event of the token that the interceptors send).
 */
class QuestionsApi(private val service: Service) {

    interface Service {
        @GET("sessions/{sessionId}/questions")
        suspend fun getQuestions(@Path("sessionId") sessionId: Long): List<Questions.Item>

        @POST("questions")
        suspend fun createQuestion(@Body request: CreateQuestionRequest): CreateQuestionResponse

        @DELETE("questions/{questionId}")
        suspend fun deleteQuestion(@Path("questionId") questionId: Long)

        @POST("questions/{questionId}/report")
        suspend fun reportQuestion(@Path("questionId") questionId: Long)
    }

    suspend fun getQuestions(sessionId: Long): List<Questions.Item> = executeRequest {
        service.getQuestions(sessionId)
    }

    suspend fun createQuestion(request: CreateQuestionRequest): Questions.Status = executeRequest {
        service.createQuestion(request).status
    }

    suspend fun deleteQuestion(questionId: Long) = executeRequest { service.deleteQuestion(questionId) }

    suspend fun reportQuestion(questionId: Long) = executeRequest { service.reportQuestion(questionId) }
}
