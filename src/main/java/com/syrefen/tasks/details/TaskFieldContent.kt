package com.syrefen.tasks.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes TaskField with the captured arguments when its scope recomposes.
class TaskFieldContent(
    val title: String,
    val state: TaskDetailsEvent,
    val isEnabled: Boolean,
    val type: (DetailsItemTypeState) -> Unit,
    val onTypeChange: (AnyTypeState, Boolean) -> Unit,
    val value: (DetailsItemValueState) -> Unit,
    val onValueChange: (String, Boolean) -> Unit,
    val error: (ValidationErrorState) -> Unit,
    val attachment: (AttachedFileState<AReadStorageFileItem>?) -> Unit,
    val onAddAttachment: (DetailsItemTypeState, AnyTypeItem) -> Unit,
    val onRemoveAttachment: (AReadStorageFileItem) -> Unit,
    val onFocusChange: (DetailsItemId, Boolean) -> Unit,
    val onBackClick: () -> Unit,
    val onAuthClick: () -> Unit,
    val onReloadClick: () -> Unit,
    val onSendClick: () -> Unit,
    val onContinueClick: () -> Unit,
    val onAnswersClick: () -> Unit,
    val onCloseAnswers: () -> Unit,
    val onRetakeClick: () -> Unit,
    val onShowFeedbackClick: () -> Unit,
    val onTaskAttachmentClick: (AReadStorageFileItem) -> Unit,
    val onFieldAttachmentClick: (Long, Long) -> Unit,
    val onFeedbackAttachmentClick: (AReadStorageFileItem) -> Unit,
    val attachmentProgress: (AReadStorageFileItem) -> Unit,
    val changed: Int,
    val changed1: Int,
    val changed2: Int
) : (Composer, Int) -> Unit {

    /**
     * Runs again when TaskField's scope is invalidated. The incoming flag argument is ignored, and
     * the captured flags are reused.
     */
    override fun invoke(composer: Composer, force: Int) {
        // OR-ing 1 into the first flag word sets the force bit, so TaskField recomposes instead of
        // skipping. The other two words are passed through updateChangedFlags unchanged.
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
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            updateChangedFlags(changed2)
        )
    }
}
