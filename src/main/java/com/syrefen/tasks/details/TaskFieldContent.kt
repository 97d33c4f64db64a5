/*
 * Captures every argument of one TaskField call as properties and replays them unchanged from
 * invoke, so the call can be kept as an object and run again later. The values are fixed at
 * construction: a new title, state or callback reaches TaskField only through a new instance.
 */
package com.syrefen.tasks.details

import android.net.Uri
import androidx.compose.runtime.Composable
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.components.AttachmentType

// Re-invokes TaskField with the captured arguments when its scope recomposes.
class TaskFieldContent(
    val title: String,
    val state: TaskDetailsEvent,
    val isEnabled: Boolean,
    val type: (Long) -> AttachmentType,
    val onTypeChange: (Task.Field, AttachmentType) -> Unit,
    val value: (Long) -> String,
    val onValueChange: (Task.Field, String) -> Unit,
    val error: (Long) -> Int?,
    val attachment: (Long) -> AttachmentState,
    val onAddAttachment: (Task.Field, Uri?) -> Unit,
    val onRemoveAttachment: (Task.Field) -> Unit,
    val onFocusChange: (Task.Field, Boolean) -> Unit,
    val onBackClick: () -> Unit,
    val onAuthClick: () -> Unit,
    val onReloadClick: () -> Unit,
    val onSendClick: () -> Unit,
    val onContinueClick: () -> Unit,
    val onAnswersClick: () -> Unit,
    val onCloseAnswers: () -> Unit,
    val onRetakeClick: () -> Unit,
    val onShowFeedbackClick: () -> Unit,
    val onTaskAttachmentClick: (Task.Attachment) -> Unit,
    val onFieldAttachmentClick: (Task.Field, Task.Attachment) -> Unit,
    val onFeedbackAttachmentClick: (Task.Feedback.Attachment) -> Unit,
    val attachmentProgress: (Task.Attachment) -> Float?,
    val feedbackAttachmentProgress: (Long) -> Boolean,
) {

    /**
     * Runs again when TaskField's scope is invalidated, with the captured arguments.
     */
    @Composable
    operator fun invoke() {
        // The arguments are positional and must follow TaskField's parameter order. Many share the
        // () -> Unit or Task.Field callback types, so a misordered pair such as onRetakeClick and
        // onShowFeedbackClick would still compile and swap the handlers.
        TaskField(
            title,
            state,
            isEnabled,
            type,
            onTypeChange,
            value,
            onValueChange,
            error,
            attachment,
            onAddAttachment,
            onRemoveAttachment,
            onFocusChange,
            onBackClick,
            onAuthClick,
            onReloadClick,
            onSendClick,
            onContinueClick,
            onAnswersClick,
            onCloseAnswers,
            onRetakeClick,
            onShowFeedbackClick,
            onTaskAttachmentClick,
            onFieldAttachmentClick,
            onFeedbackAttachmentClick,
            attachmentProgress,
            feedbackAttachmentProgress
        )
    }
}
