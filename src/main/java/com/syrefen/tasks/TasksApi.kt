package com.syrefen.tasks

import com.syrefen.network.ApiException
import retrofit2.HttpException
import com.syrefen.api.mobile.entities.Task
import com.syrefen.api.mobile.entities.TaskItem
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The tasks calls of the mobile API (Retrofit), on the API's base URL: the event token and the
 * user go in the headers that ApiInterceptors add.
 */
interface TasksService {

    @GET("tasks")
    suspend fun getTasksRequest(): List<TaskItem>

    @GET("tasks/{taskId}")
    suspend fun getTaskRequest(@Path("taskId") taskId: Long): Task

    @POST("tasks/{taskId}/reload")
    suspend fun reloadTaskRequest(@Path("taskId") taskId: Long, @Query("eventId") eventId: Long)

    @POST("tasks/{taskId}/retake")
    suspend fun retakeTaskRequest(@Path("taskId") taskId: Long)

    @PUT("tasks/{taskId}/submissions/{submissionId}")
    suspend fun submitTaskRequest(
        @Path("taskId") taskId: Long,
        @Path("submissionId") submissionId: Long,
        @Body request: Task.SubmissionRequest,
    ): Task.Submission

    @GET("tasks/{taskId}/submissions/{submissionId}")
    suspend fun getSubmissionRequest(@Path("taskId") taskId: Long, @Path("submissionId") submissionId: Long): Task.Submission

    @GET("tasks/{taskId}/attachments/{attachmentId}")
    suspend fun getTaskAttachmentRequest(@Path("taskId") taskId: Long, @Path("attachmentId") attachmentId: Long): Task.Attachment

    @GET("tasks/{taskId}/submissions/{submissionId}/feedback/attachments/{attachmentId}")
    suspend fun getFeedbackAttachmentRequest(
        @Path("taskId") taskId: Long,
        @Path("submissionId") submissionId: Long,
        @Path("attachmentId") attachmentId: Long,
    ): Task.Attachment

    /** Uploads a file for a field of the task; the answer names it by the id given back. */
    @Multipart
    @POST("tasks/{taskId}/fields/{fieldId}/attachments")
    suspend fun addAttachmentRequest(
        @Path("taskId") taskId: Long,
        @Path("fieldId") fieldId: Long,
        @Part file: MultipartBody.Part,
    ): Task.Attachment

    @GET("tasks/{taskId}/submissions/{submissionId}/fields/{fieldId}/attachments/{attachmentId}")
    suspend fun getFieldAttachmentRequest(
        @Path("taskId") taskId: Long,
        @Path("submissionId") submissionId: Long,
        @Path("fieldId") fieldId: Long,
        @Path("attachmentId") attachmentId: Long,
    ): Task.Attachment
}

/**
 * The tasks calls under the names the task screens use. A refused call throws the app's
 * [ApiException] with its HTTP status, which the screens check (401: sign in first).
 */
class TasksApi(private val service: TasksService) {

    private suspend fun <T> executeRequest(block: suspend () -> T): T = try {
        com.syrefen.api.common.executeRequest(block)
    } catch (e: HttpException) {
        throw ApiException(e.code(), e.message())
    }

    suspend fun getTasks() = executeRequest { service.getTasksRequest() }

    suspend fun getTask(taskId: Long) = executeRequest { service.getTaskRequest(taskId) }

    suspend fun reloadTask(taskId: Long, eventId: Long) = executeRequest { service.reloadTaskRequest(taskId, eventId) }

    suspend fun retakeTask(taskId: Long) = executeRequest { service.retakeTaskRequest(taskId) }

    suspend fun submitTask(taskId: Long, submissionId: Long, request: Task.SubmissionRequest) =
        executeRequest { service.submitTaskRequest(taskId, submissionId, request) }

    suspend fun getSubmission(taskId: Long, submissionId: Long) =
        executeRequest { service.getSubmissionRequest(taskId, submissionId) }

    /** A file attached to the task itself, with its download address. */
    suspend fun getTaskAttachment(taskId: Long, attachmentId: Long) =
        executeRequest { service.getTaskAttachmentRequest(taskId, attachmentId) }

    /** A file attached to the reviewer's feedback on a submission, with its download address. */
    suspend fun getFeedbackAttachment(taskId: Long, submissionId: Long, attachmentId: Long) =
        executeRequest { service.getFeedbackAttachmentRequest(taskId, submissionId, attachmentId) }

    /** Uploads [file] (a form part "file") for a field of the task. */
    suspend fun addAttachment(taskId: Long, fieldId: Long, file: MultipartBody.Part) =
        executeRequest { service.addAttachmentRequest(taskId, fieldId, file) }

    /** A file sent as the answer of a field, with its download address. */
    suspend fun getFieldAttachment(taskId: Long, submissionId: Long, fieldId: Long, attachmentId: Long) =
        executeRequest { service.getFieldAttachmentRequest(taskId, submissionId, fieldId, attachmentId) }
}
