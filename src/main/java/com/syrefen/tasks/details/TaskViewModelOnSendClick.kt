/*
 * Handles the send action on a task's details screen as an extension of TaskViewModel. It stops
 * early on standing field errors, reports an analytics event and checks each field by its type,
 * then collects text and attachment answers and submits them through eventApi. After that it
 * fetches the submission again by the same id, refreshes quest progress and tasks, and switches
 * the screen to a step or result state based on the returned status. Loading is emitted around the
 * network block, and failures other than cancellation become an ErrorMessage.
 */
package com.syrefen.tasks.details

import androidx.compose.runtime.mutableStateOf
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.components.AttachmentType
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger

suspend fun TaskViewModel.onSendClick() {
    // Errors already present stop the send before analytics or any field checks run.
    if (fieldErrors.isNotEmpty()) {
        messages.emit(SnackbarMessage(2131952612))
        return
    }

    // Any state other than TaskDetailsState, or a task with no lastSubmission, returns silently
    // without emitting a message.
    with(state.value as? TaskDetailsState ?: return) {
        val submission = task.lastSubmission ?: return
        // Every listener receives the same event and parameters, and a null questData sends null
        // track and course names.
        analytics.listeners.forEach {
            val courseId = task.courseId
            val trackId = task.trackId
            it.track(
                a0_2.a(
                    "task_id" to task.id,
                    "task_name" to task.name,
                    "track_id" to trackId,
                    "track_name" to questData?.trackName,
                    "course_id" to courseId,
                    "course_name" to questData?.courseName,
                ),
                "task_send_for_revision_tapped",
            )
        }

        task.fields.forEach { field ->
            when (field.type) {
                Task.Field.Type.String, Task.Field.Type.Text, Task.Field.Type.Link -> {
                    val stringValue = fieldValue(field.id).value as String
                    // trim() makes whitespace-only input count as empty, so "  " fails a required
                    // field, while non-blank or optional values go to validateField instead.
                    if (field.required && stringValue.trim().isEmpty()) {
                        fieldErrorStates.getOrPut(field.id) { mutableStateOf(null) }.value = 2131952609
                    } else {
                        validateField(field)
                    }
                }
                Task.Field.Type.File -> {
                    val imageValue = attachmentValue(field.id).value
                    // A required file field passes only when its selection holds an
                    // ImageAttachmentState, and optional file fields get no check here.
                    if (field.required && imageValue !is ImageAttachmentState) {
                        fieldErrorStates.getOrPut(field.id) { mutableStateOf(null) }.value = 2131952609
                    }
                }
                Task.Field.Type.FileOrUrl -> {
                    // The field's current attachment type decides whether the file check or the
                    // text check applies.
                    val attachmentType = fieldStates.attachmentTypeState(args.taskId, field.id).value as AttachmentType
                    when (attachmentType) {
                        AttachmentType.File -> {
                            val imageValue = attachmentValue(field.id).value
                            if (field.required && imageValue !is ImageAttachmentState) {
                                fieldErrorStates.getOrPut(field.id) { mutableStateOf(null) }.value = 2131952609
                            }
                        }
                        AttachmentType.Url -> {
                            val stringValue = fieldValue(field.id).value as String
                            if (field.required && stringValue.trim().isEmpty()) {
                                fieldErrorStates.getOrPut(field.id) { mutableStateOf(null) }.value = 2131952609
                            } else {
                                validateField(field)
                            }
                        }
                    }
                }
                Task.Field.Type.Unknown -> {
                }
            }
        }

        // This checks every entry in fieldErrorStates, including errors set before this call, not
        // only the ones set in the loop above.
        if (fieldErrorStates.any { it.value.value != null }) {
            messages.emit(SnackbarMessage(2131952610))
            return
        }

        // A key with no attachment-type entry compares null to File and is kept, so plain text
        // fields are included, while blank strings are dropped.
        val textValues = fieldStates.valueStates
            .filterKeys { it.taskId == task.id && fieldStates.attachmentTypeStates[it]?.value != AttachmentType.File }
            .mapNotNull { (field, state) ->
                val stringValue = (state.value as String)
                if (stringValue.trim().isNotEmpty()) {
                    Task.Field.Value(field.fieldId, value = stringValue)
                } else {
                    null
                }
            }
        // A FileOrUrl field switched to Url contributes only its text above and no attachment
        // here.
        val attachmentValues = fieldStates.selectionStates
            .filterKeys { it.taskId == task.id && fieldStates.attachmentTypeStates[it]?.value != AttachmentType.Url }
            .mapNotNull { (field, state) ->
                val imageValue = state.value as? ImageAttachmentState
                imageValue?.let {
                    Task.Field.Value(field.fieldId, attachmentId = it.fileId)
                }
            }
        // Attachment values come before text values in the request.
        val values = attachmentValues + textValues
        try {
            loading.emit(true)
            val request = Task.SubmissionRequest(values)
            val result = eventApi.submitTask(
                taskId = task.id,
                submissionId = submission.id,
                request = request
            )

            // The submission is fetched again with the same id, and the answers from the submit
            // result are then copied onto it.
            val updatedSubmission = eventApi.getSubmission(
                taskId = task.id,
                submissionId = submission.id,
            )

            questData?.refreshProgress()
            questData?.refreshTasks()
            // This is reached only when both calls return, so a failure skips the refreshes and
            // this removal.
            fieldStates.removeTask(task.id)

            state.value = when (updatedSubmission.status) {
                Task.Submission.Status.Submitted, Task.Submission.Status.InReview -> {
                    TaskStepState(
                        task = task.copy(
                            lastSubmission = updatedSubmission.copy(answers = result.answers),
                        ),
                    )
                }
                Task.Submission.Status.Completed -> {
                    TaskResultState(
                        task = task.copy(
                            canRetake = task.canRetake && questData?.isCompleted != true,
                            lastSubmission = updatedSubmission.copy(answers = result.answers),
                        ),
                        feedback = updatedSubmission.feedback,
                        score = updatedSubmission.score,
                    )
                }
                else -> {
                    // The IllegalStateException thrown here is caught below, logged and shown as
                    // an ErrorMessage.
                    error("Unexpected state received: ${updatedSubmission.status}")
                }
            }
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // error message.
            if (e is CancellationException) {
                throw e
            }
            Logger.log("Task", 4, "Unable to submit task values", e)
            messages.emit(ErrorMessage(e))
        } finally {
            // This runs after success, after a handled error and on rethrown cancellation.
            loading.emit(false)
        }
    }
}
