package com.syrefen.tasks.details

import analytics.AnalyticsDispatcher
import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.R
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.TasksApi
import com.syrefen.tasks.details.components.AttachmentType
import com.google.android.gms.internal.mlkit_vision_common.t3_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import quest.QuestData

/** The task a screen shows: its event, its id and the quest it was opened from, if any. */
data class TaskKeyCreatorPage(val eventId: Long, val taskId: Long, val questData: QuestData?)

/**
 * The task screen's view model: loads the task and its current submission, keeps the answers
 * typed or attached per field (until they are sent), and sends or retakes the submission.
 */
class TaskViewModel(
    val args: TaskKeyCreatorPage,
    val eventApi: TasksApi,
    val analytics: AnalyticsDispatcher,
    val context: Context,
    val attachmentDownloader: AttachmentDownloader,
) : ViewModel(), TaskDetailsAction {

    val questData: QuestData? get() = args.questData

    val state = MutableStateFlow<TaskDetailsEvent>(TaskLoadState)

    val loading = MutableStateFlow(false)

    /** Snackbars and errors for the screen. */
    val messages = MutableSharedFlow<UiMessage>(extraBufferCapacity = 16)

    val fieldStates = FieldStateHolder()

    /** The uploads of attachments running, per field. */
    val attachmentJobs = mutableMapOf<Long, Job>()

    val fieldValues get() = fieldStates.valueStates

    /** A field's error message (a string resource), null when it has none. */
    val fieldErrorStates = mutableMapOf<Long, MutableState<Int?>>()

    /** The fields that show an error. */
    val fieldErrors get() = fieldErrorStates.filterValues { it.value != null }.keys

    init {
        onReloadClick()
    }

    /** A text field's value ("" until typed). */
    fun fieldValue(fieldId: Long): MutableState<Any> =
        fieldStates.valueStates.getOrPut(TaskFieldKey(args.taskId, fieldId)) { mutableStateOf("") }

    /** A file field's attachment ([AttachmentNone] until a file is attached). */
    fun attachmentValue(fieldId: Long): MutableState<Any> =
        fieldStates.selectionStates.getOrPut(TaskFieldKey(args.taskId, fieldId)) { mutableStateOf(AttachmentNone) }

    fun onValueChange(fieldId: Long, value: String) {
        fieldValue(fieldId).value = value
        fieldErrorStates[fieldId]?.value = null
    }

    /** How a file-or-URL field is answered (a file until switched). */
    fun attachmentType(fieldId: Long): AttachmentType =
        fieldStates.attachmentTypeState(args.taskId, fieldId).value as AttachmentType

    fun onTypeChange(field: Task.Field, type: AttachmentType) {
        fieldStates.attachmentTypeState(args.taskId, field.id).value = type
        fieldErrorStates[field.id]?.value = null
    }

    /** A field's error message (a string resource), null when it has none. */
    fun fieldError(fieldId: Long): Int? = fieldErrorStates.getOrPut(fieldId) { mutableStateOf(null) }.value

    /**
     * A file picked for a file field ([uri] null when the picker was closed): its upload runs as
     * the field's job, after the field's earlier upload has stopped.
     */
    fun onAddAttachment(fieldId: Long, uri: Uri?) {
        uri ?: return
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) { addAttachmentJob(fieldId, uri) }
        val previousJob = attachmentJobs.put(fieldId, job)
        viewModelScope.launch { startAddAttachmentJob(previousJob, job) }
    }

    /**
     * Uploads the file at [uri] for the field: the field shows it uploading, then attached (sent
     * with the answers by the id the server gives). A failed upload clears the field and shows
     * the error.
     */
    suspend fun addAttachment(fieldId: Long, uri: Uri) {
        val name = t3_2.b(context, uri) ?: uri.lastPathSegment ?: "file"
        fieldStates.setValueState(args.taskId, fieldId, SizedAttachmentState(name, t3_2.e(context, uri)))
        try {
            val attachment = withContext(Dispatchers.IO) {
                val file = File.createTempFile("upload", ".tmp", context.cacheDir)
                try {
                    t3_2.a(context, file, uri)
                    val body = file.asRequestBody(t3_2.d(context, uri)?.toMediaTypeOrNull())
                    eventApi.addAttachment(args.taskId, fieldId, MultipartBody.Part.createFormData("file", name, body))
                } finally {
                    file.delete()
                }
            }
            fieldStates.setValueState(
                args.taskId, fieldId, ImageAttachmentState(attachment.id, attachment.name ?: name, attachment.size),
            )
            fieldErrorStates[fieldId]?.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.log("Task", 4, "Unable to attach a file", e)
            fieldStates.setValueState(args.taskId, fieldId, AttachmentNone)
            messages.emit(ErrorMessage(e))
        }
    }

    /** Fetches an attachment through [attachment] and opens it; a failure shows a snackbar. */
    fun openAttachment(context: Context, attachmentId: Long, attachment: suspend () -> Task.Attachment) =
        viewModelScope.launch { getAttachmentAction(context, attachmentId, attachment) }

    /** Shows the answers sent over the current state. */
    fun onAnswersClick() {
        val current = state.value
        if (current is TaskContentState) state.value = TaskAnswersState(current.task, current)
    }

    fun onCloseAnswers() {
        (state.value as? TaskAnswersState)?.let { state.value = it.previous }
    }

    /** A link must be a web address; other typed values are taken as they are. */
    fun validateField(field: Task.Field) {
        val value = (fieldValue(field.id).value as String).trim()
        val linkRequired = field.type == Task.Field.Type.Link ||
            field.type == Task.Field.Type.FileOrUrl
        fieldErrorStates.getOrPut(field.id) { mutableStateOf(null) }.value =
            if (linkRequired && value.isNotEmpty() && !Patterns.WEB_URL.matcher(value).matches()) {
                R.string.task_field_invalid_link
            } else {
                null
            }
    }

    /** The screen's state for a task, from its last submission. */
    fun buildState(task: Task): TaskDetailsEvent {
        val submission = task.lastSubmission
        return when (submission?.status) {
            null, Task.Submission.Status.Started -> TaskDetailsState(task)
            Task.Submission.Status.Submitted, Task.Submission.Status.InReview -> TaskStepState(task)
            Task.Submission.Status.Rejected -> TaskSummaryState(task, submission.feedback)
            Task.Submission.Status.Completed -> TaskResultState(task, submission.feedback, submission.score)
        }
    }

    /** Opens the task: its submission is started on the server when it has none yet. */
    suspend fun reloadTask() {
        state.value = TaskLoadState
        state.value = try {
            eventApi.reloadTask(args.taskId, args.eventId)
            buildState(eventApi.getTask(args.taskId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.log("Task", 4, "Unable to load a task " + args.taskId, e)
            TaskErrorState(e)
        }
    }
}
