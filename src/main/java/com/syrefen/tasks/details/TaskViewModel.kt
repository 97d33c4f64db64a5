package com.syrefen.tasks.details

import analytics.AnalyticsDispatcher
import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.R
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.TasksApi
import com.syrefen.tasks.details.components.AttachmentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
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
