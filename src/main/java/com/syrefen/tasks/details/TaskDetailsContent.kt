package com.syrefen.tasks.details

import androidx.compose.runtime.Composer
import com.syrefen.compose.ErrorView
import com.syrefen.compose.ProgressIndicator
import com.syrefen.tasks.details.components.TaskActions
import com.syrefen.tasks.details.components.TaskDetailsScreen
import com.syrefen.tasks.details.components.TaskForm
import com.syrefen.tasks.details.components.TaskResultContent
import com.syrefen.tasks.details.components.TaskSummaryContent

/**
 * Chooses the screen body for each TaskDetailsEvent subtype and hands each body only the callbacks
 * it uses. onBackClick is kept but not passed to any body.
 */
class TaskDetailsContent(
    val onBackClick: () -> Unit,
    val onReloadClick: () -> Unit,
    val type: (DetailsItemTypeState) -> Unit,
    val onTypeChange: (AnyTypeState, Boolean) -> Unit,
    val value: (DetailsItemValueState) -> Unit,
    val onValueChange: (String, Boolean) -> Unit,
    val error: (ValidationErrorState) -> Unit,
    val attachment: (AttachedFileState<AReadStorageFileItem>?) -> Unit,
    val onAddAttachment: (DetailsItemTypeState, AnyTypeItem) -> Unit,
    val onRemoveAttachment: (AReadStorageFileItem) -> Unit,
    val onTaskAttachmentClick: (AReadStorageFileItem) -> Unit,
    val attachmentProgress: (AReadStorageFileItem) -> Unit,
    val onFocusChange: (DetailsItemId, Boolean) -> Unit,
    val onSendClick: () -> Unit,
    val onContinueClick: () -> Unit,
    val onAnswersClick: () -> Unit,
    val onRetakeClick: () -> Unit,
    val onShowFeedbackClick: () -> Unit,
    val onFeedbackAttachmentClick: (AReadStorageFileItem) -> Unit,
    val onCloseAnswers: () -> Unit,
    val onFieldAttachmentClick: (Long, Long) -> Unit,
) : (TaskDetailsEvent, Composer, Int) -> Unit {

    /**
     * Composable lambda body. Each state subtype has its own replace group, so switching subtype
     * discards the previous body's slots instead of reusing them.
     */
    override fun invoke(state: TaskDetailsEvent, composer: Composer, changed: Int) {
        // Mark the state argument as changed or unchanged unless the caller already did
        var dirty = changed
        // Bits 1..2 hold the state's change status. 4 means changed, 2 means same, and 0 means the
        // caller did not say, so it is asked here.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(state)) 4 else 2
        }
        // Skips only when the state is marked same, bit 0 (force) is clear and the composer allows
        // skipping. Example: changed = 0x10 with an equal state gives dirty = 0x12 = 18, which
        // skips; a different state gives 0x14 and recomposes.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else when (state) {
            is TaskLoadState -> {
                // Loading state: an indicator only, with no callbacks.
                composer.startReplaceGroup(1232259564)
                ProgressIndicator(null, composer, 0, 1)
                composer.endReplaceGroup()
            }

            is TaskErrorState -> {
                composer.startReplaceGroup(1232264603)
                // A retry from the error view calls onReloadClick.
                ErrorView(state.error, onReloadClick, null, false, composer, 0, 12)
                composer.endReplaceGroup()
            }

            is TaskSummaryState -> {
                composer.startReplaceGroup(-454310490)
                // The editable form. Only this state gets the input, validation, attachment and
                // send callbacks.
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
                    onSendClick,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            }

            is TaskStepState -> {
                composer.startReplaceGroup(1232291560)
                // Step screen: continue or view answers.
                TaskActions(state, onContinueClick, onAnswersClick, composer, 0)
                composer.endReplaceGroup()
            }

            is TaskResultComponentsState -> {
                composer.startReplaceGroup(1232299018)
                // Result with components: adds retake, feedback and feedback-attachment handlers.
                TaskResultContent(
                    state,
                    onContinueClick,
                    onAnswersClick,
                    onRetakeClick,
                    onShowFeedbackClick,
                    onFeedbackAttachmentClick,
                    attachmentProgress,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }

            is TaskSummaryComponentsState -> {
                composer.startReplaceGroup(1232313398)
                TaskSummaryContent(
                    state,
                    onAnswersClick,
                    onRetakeClick,
                    onShowFeedbackClick,
                    onFeedbackAttachmentClick,
                    attachmentProgress,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }

            is TaskResultState -> {
                composer.startReplaceGroup(1232326084)
                // The only state that uses onCloseAnswers and onFieldAttachmentClick.
                TaskDetailsScreen(
                    state,
                    onCloseAnswers,
                    onTaskAttachmentClick,
                    onFieldAttachmentClick,
                    attachmentProgress,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
        }
    }
}
