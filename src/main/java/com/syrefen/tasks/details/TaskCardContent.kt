package com.syrefen.tasks.details

import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.syrefen.compose.CrossfadeContent
import com.syrefen.compose.ProgressIndicator
import com.syrefen.service.StateFunction

/**
 * Card body: a Box whose content crossfades between task states, with a progress overlay while
 * isLoading is true.
 */
class TaskCardContent(
    val state: TaskDetailsEvent,
    val isLoading: Boolean,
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
) : (t_2, Composer, Int) -> Unit {

    override fun invoke(scope: t_2, composer: Composer, changed: Int) {
        // Skips when bit 0 (force) is clear, bit 4 is set and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Box layout node holding the crossfaded content and the loading overlay
            val fillModifier = g0_2.c
            val measurePolicy = maybeCachedBoxMeasurePolicy(androidx.compose.ui.b_2.u, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val modifier = composer.materializeModifier(fillModifier)
            val factory = ComposeUiNode.Constructor
            // Must stay paired with endNode at the end of this block, or the node tree and slot
            // table fall out of step.
            composer.startReusableNode()
            // A new node is created on first composition only; later passes reuse the existing
            // one.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Updater.set writes a value only on insert or when it differs from the stored one.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

            // Content key function, remembered per state
            composer.startReplaceGroup(-578532499)
            // The key function is rebuilt whenever state changes, and otherwise kept across
            // recompositions.
            val stateChanged = composer.changed(state)
            var remembered = composer.rememberedValue()
            if (stateChanged || remembered == Composer.Empty) {
                remembered = StateFunction(state, 11)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val contentKey = remembered as (TaskDetailsEvent) -> Any?
            composer.endReplaceGroup()

            // The body lambda is built for this composer, and the crossfade passes each target
            // state to TaskDetailsContent.
            CrossfadeContent(
                state,
                fillModifier,
                contentKey,
                androidx.compose.runtime.internal.b_2.d(
                    621711011,
                    TaskDetailsContent(
                        onBackClick,
                        onReloadClick,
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
                        onContinueClick,
                        onAnswersClick,
                        onRetakeClick,
                        onShowFeedbackClick,
                        onFeedbackAttachmentClick,
                        onCloseAnswers,
                        onFieldAttachmentClick
                    ),
                    composer
                ),
                composer,
                196656,
                12
            )

            // The overlay sits in its own group so toggling isLoading does not shift the slots
            // around it.
            composer.startReplaceGroup(-578451663)
            // It is emitted after the crossfade, so the Box draws it on top of the content.
            if (isLoading) {
                ProgressIndicator(null, composer, 0, 1)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
