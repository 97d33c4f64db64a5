// The card's Box node is emitted as the given code does, through Compose UI's node API, which
// Compose publishes only to its own inline functions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.syrefen.tasks.details

import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import com.syrefen.api.mobile.entities.Task
import com.syrefen.compose.CrossfadeContent
import com.syrefen.compose.ProgressIndicator
import com.syrefen.tasks.details.components.AttachmentType

/**
 * Lays out a full-size Box that holds the screen for the current state, crossfaded on change, and
 * then a progress indicator over it while isLoading is true.
 */
class TaskCardContent(
    val state: TaskDetailsEvent,
    val isLoading: Boolean,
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

    /** The card's content (of the card's column); the Compose compiler skips it when unchanged. */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val composer = currentComposer
        run {
            // Box layout node holding the crossfaded content and the loading overlay
            val fillModifier = Modifier.fillMaxSize()
            // Children are aligned top-start, and with propagateMinConstraints false they are
            // measured with zero minimum size.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            // materialize resolves any composed modifier elements in this composition into a plain
            // chain that the node can hold.
            val modifier = composer.materialize(fillModifier)
            val factory = ComposeUiNode.Constructor
            // Everything emitted between here and endNode becomes a child of this Box, which
            // covers both the crossfade and the optional indicator.
            composer.startReusableNode()
            // The node is created only on first composition. Later passes reuse the existing node.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Updater.set writes only when the node is new or the value differs from the last one
            // written, so recompositions with equal values leave the node untouched.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)

            // Content key function, remembered per state
            composer.startReplaceGroup(-578532499)
            // changed compares state with the value stored for it. If the state is equal and a
            // lambda is already stored, the old key function is reused.
            val stateChanged = composer.changed(state)
            var remembered = composer.rememberedValue()
            // Composer.Empty means nothing was remembered yet, so the first composition always
            // stores the lambda.
            if (stateChanged || remembered == Composer.Empty) {
                // The content's class: a new task state of the same kind changes in place.
                remembered = { target: TaskDetailsEvent -> target::class }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val contentKey = remembered as (TaskDetailsEvent) -> Any?
            composer.endReplaceGroup()

            // The key maps each state to its class. For example, TaskLoadState followed by
            // TaskDetailsState gives different keys, while two TaskDetailsState values give the
            // same key. Each target that CrossfadeContent passes in is rendered by a new
            // TaskDetailsContent built from this card's callbacks.
            CrossfadeContent(
                state,
                fillModifier,
                contentKey,
                { target ->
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
                        onFieldAttachmentClick,
                        feedbackAttachmentProgress
                    )(target)
                }
            )

            // The indicator has its own group, so toggling isLoading adds or removes it without
            // disturbing the slots of the crossfade before it.
            composer.startReplaceGroup(-578451663)
            if (isLoading) {
                // It is emitted after the crossfade, so as the later Box child it is drawn on top
                // of the content.
                ProgressIndicator()
            }
            composer.endReplaceGroup()
            // This closes the node opened by startReusableNode, and the two calls must stay
            // paired.
            composer.endNode()
        }
    }
}
