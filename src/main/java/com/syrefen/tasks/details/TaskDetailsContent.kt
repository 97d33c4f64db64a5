/*
 * Picks the screen for one task state. Loading shows a progress indicator, and an error shows
 * ErrorView with the reload callback. The form, step, result, summary and answers states each go
 * to their own composable, which receives only the callbacks it uses. TaskCardContent builds a new
 * instance for every crossfade target and calls it with that target, so the instance carries only
 * callbacks and the state arrives with each call.
 */
package com.syrefen.tasks.details

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.syrefen.api.mobile.entities.Task
import com.syrefen.compose.ErrorView
import com.syrefen.compose.ProgressIndicator
import com.syrefen.tasks.details.components.AttachmentType
import com.syrefen.tasks.details.components.TaskActions
import com.syrefen.tasks.details.components.TaskDetailsScreen
import com.syrefen.tasks.details.components.TaskForm
import com.syrefen.tasks.details.components.TaskResultContent
import com.syrefen.tasks.details.components.TaskSummaryContent

/**
 * TaskCardContent calls this constructor positionally, so the parameter order must match that
 * call. Many parameters share the () -> Unit type, so a swapped pair would still compile and wire
 * the wrong handlers.
 */
class TaskDetailsContent(
    val onBackClick: () -> Unit,
    val onReloadClick: () -> Unit,
    val type: (Long) -> AttachmentType,
    val onTypeChange: (Task.Field, AttachmentType) -> Unit,
    val value: (Long) -> String,
    val onValueChange: (Task.Field, String) -> Unit,
    val error: (Long) -> Int?,
    val attachment: (Long) -> AttachmentState,
    val onAddAttachment: (Task.Field, Uri?) -> Unit,
    val onRemoveAttachment: (Task.Field) -> Unit,
    val onTaskAttachmentClick: (Task.Attachment) -> Unit,
    val attachmentProgress: (Task.Attachment) -> Float?,
    val onFocusChange: (Task.Field, Boolean) -> Unit,
    val onSendClick: () -> Unit,
    val onContinueClick: () -> Unit,
    val onAnswersClick: () -> Unit,
    val onRetakeClick: () -> Unit,
    val onShowFeedbackClick: () -> Unit,
    val onFeedbackAttachmentClick: (Task.Feedback.Attachment) -> Unit,
    val onCloseAnswers: () -> Unit,
    val onFieldAttachmentClick: (Task.Field, Task.Attachment) -> Unit,
    val feedbackAttachmentProgress: (Long) -> Boolean,
) {

    @Composable
    operator fun invoke(state: TaskDetailsEvent) {
        // The Compose compiler marks the state argument as changed or unchanged and skips this
        // body when it is the same; the groups below are the given ones.
        val composer = currentComposer
        // The when is a statement, so a state of any other type emits nothing. Each branch has its
        // own replace group with a distinct key, so moving between kinds drops the old screen's
        // slots instead of matching them against a different composable.
        when (state) {
            is TaskLoadState -> {
                composer.startReplaceGroup(1232259564)
                // This indicator belongs to the load state itself. The isLoading overlay in
                // TaskCardContent is separate, so both can appear at once.
                ProgressIndicator()
                composer.endReplaceGroup()
            }

            is TaskErrorState -> {
                composer.startReplaceGroup(1232264603)
                ErrorView(state.error, onReloadClick, showIcon = false)
                composer.endReplaceGroup()
            }

            is TaskDetailsState -> {
                composer.startReplaceGroup(-454310490)
                // The form is the only screen that edits fields. It gets the per-field readers,
                // the change and focus callbacks, and onSendClick.
                TaskForm(
                    state,
                    type,
                    onTypeChange,
                    value,
                    onValueChange,
                    error,
                    attachment,
                    onAddAttachment,
                    onRemoveAttachment,
                    onTaskAttachmentClick,
                    attachmentProgress,
                    onFocusChange,
                    onSendClick
                )
                composer.endReplaceGroup()
            }

            is TaskStepState -> {
                composer.startReplaceGroup(1232291560)
                // A step offers only continuing or opening the answers.
                TaskActions(state, onContinueClick, onAnswersClick)
                composer.endReplaceGroup()
            }

            is TaskResultState -> {
                composer.startReplaceGroup(1232299018)
                TaskResultContent(
                    state,
                    onContinueClick,
                    onAnswersClick,
                    onRetakeClick,
                    onShowFeedbackClick,
                    onFeedbackAttachmentClick,
                    feedbackAttachmentProgress
                )
                composer.endReplaceGroup()
            }

            is TaskSummaryState -> {
                composer.startReplaceGroup(1232313398)
                TaskSummaryContent(
                    state,
                    onAnswersClick,
                    onRetakeClick,
                    onShowFeedbackClick,
                    onFeedbackAttachmentClick,
                    feedbackAttachmentProgress
                )
                composer.endReplaceGroup()
            }

            is TaskAnswersState -> {
                composer.startReplaceGroup(1232326084)
                // The answers view closes through onCloseAnswers and shows download progress for
                // both task and field attachments through attachmentProgress.
                TaskDetailsScreen(
                    state,
                    onCloseAnswers,
                    onTaskAttachmentClick,
                    onFieldAttachmentClick,
                    attachmentProgress
                )
                composer.endReplaceGroup()
            }
        }
    }
}
