/*
 * Draws the task screen. TaskScreen collects the view model's state, loading flag and messages,
 * builds per-field lookups and action callbacks over it, and passes them to TaskField. TaskField
 * draws a back-arrow top bar and hands the same callbacks to TaskCardContent inside a padded
 * container. User actions flow back as lambdas into the view model or into navigation through
 * LocalFlowKey. Messages become snackbars, and the feedback button opens the feedback screen with
 * the last submission's feedback.
 */
package com.syrefen.tasks.details

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import com.syrefen.api.mobile.entities.Task
import com.syrefen.compose.LocalFlowKey
import com.syrefen.compose.PaddedContainer
import com.syrefen.compose.TextTopBar
import com.syrefen.tasks.details.components.AttachmentType
import com.syrefen.tasks.feedback.Attachment
import com.syrefen.tasks.feedback.TaskFeedbackKey
import kotlinx.coroutines.launch

/**
 * The task screen: its title bar and the body of the view model's state, with the view model's
 * answers per field and its actions. Messages of the view model show as snackbars.
 */
@Composable
internal fun TaskScreen(title: String, viewModel: TaskDetailsAction) {
    // The parameter is typed as TaskDetailsAction, but the body uses TaskViewModel members such as
    // state, loading, messages and fieldValue, so this cast narrows the type for the rest of the
    // function. A view model of any other class throws ClassCastException here.
    viewModel as TaskViewModel
    // The navigation object that back and continue call goBack on, and that the feedback button
    // calls set on.
    val flow = LocalFlowKey.current
    val context = LocalContext.current
    // Recomposes whenever the view model replaces its state, for example from TaskLoadState to a
    // TaskDetailsState once reloadTask finishes.
    val state by viewModel.state.collectAsState()
    // TaskField receives !isLoading as isEnabled and inverts it again for TaskCardContent, so the
    // card gets the loading flag itself.
    val isLoading by viewModel.loading.collectAsState()
    // Remembered, so the snackbar queue survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on viewModel and context, so the click handlers are rebuilt only when one of them
    // changes; the two handlers differ only in their last argument.
    val taskAttachmentClick = remember(viewModel, context) { TaskAttachmentClickFunction(viewModel, context, 0) }
    val feedbackAttachmentClick = remember(viewModel, context) { TaskAttachmentClickFunction(viewModel, context, 1) }
    // Field attachments are opened by field id and attachment id together, unlike the task and
    // feedback attachments.
    val fieldAttachmentClick = remember(viewModel, context) { TaskAttachmentDownloader(viewModel, context) }
    // Keyed on viewModel, so one collector runs per view model and stops when the screen leaves
    // composition; messages is a SharedFlow without replay, so anything emitted while no collector
    // runs is not shown.
    LaunchedEffect(viewModel) {
        viewModel.messages.collect { message ->
            val text = when (message) {
                is SnackbarMessage -> context.getString(message.textRes)
                is ErrorMessage -> message.error.localizedMessage ?: message.error.toString()
                else -> message.toString()
            }
            // showSnackbar suspends until the snackbar is dismissed, so messages are shown one at
            // a time and later ones wait in the flow's buffer.
            snackbarHostState.showSnackbar(text)
        }
    }
    // The Box lets the snackbar host overlay the bottom of the screen's content.
    Box(Modifier.fillMaxSize()) {
        // Fields are read through lookups by id, so each field reads its own Compose state when it
        // is drawn; a field loses focus before validateField runs; sending is launched in
        // viewModelScope, so it keeps running after the screen leaves.
        TaskField(
            title = title,
            state = state,
            isEnabled = !isLoading,
            type = { fieldId -> viewModel.attachmentType(fieldId) },
            onTypeChange = { field, type -> viewModel.onTypeChange(field, type) },
            value = { fieldId -> viewModel.fieldValue(fieldId).value as String },
            onValueChange = { field, text -> viewModel.onValueChange(field.id, text) },
            error = { fieldId -> viewModel.fieldError(fieldId) },
            attachment = { fieldId -> viewModel.attachmentValue(fieldId).value as AttachmentState },
            onAddAttachment = { field, uri -> viewModel.onAddAttachment(field.id, uri) },
            onRemoveAttachment = { field -> viewModel.onRemoveAttachment(field.id) },
            onFocusChange = { field, focused -> if (!focused) viewModel.validateField(field) },
            onBackClick = { flow.goBack() },
            onAuthClick = {},
            onReloadClick = { viewModel.onReloadClick() },
            onSendClick = { viewModel.viewModelScope.launch { viewModel.onSendClick() } },
            // Without a quest to go on with, continuing leaves the task.
            onContinueClick = { flow.goBack() },
            onAnswersClick = { viewModel.onAnswersClick() },
            onCloseAnswers = { viewModel.onCloseAnswers() },
            onRetakeClick = { viewModel.onRetakeClick() },
            onShowFeedbackClick = {
                val task = (state as? TaskContentState)?.task
                val submission = task?.lastSubmission
                val feedback = submission?.feedback
                if (task != null && submission != null && feedback != null) {
                    // Opens feedback only for a content state whose last submission has feedback;
                    // attachments are copied into an ArrayList of Attachment, with a missing name
                    // as "", and the quest data is carried along.
                    flow.set(
                        TaskFeedbackKey(
                            task.id,
                            task.name,
                            submission.id,
                            feedback.comment.orEmpty(),
                            ArrayList(feedback.attachments.map { Attachment(it.id, it.name.orEmpty(), it.size) }),
                            viewModel.questData,
                        )
                    )
                }
            },
            onTaskAttachmentClick = { taskAttachmentClick(it.id) },
            onFieldAttachmentClick = { field, attachment -> fieldAttachmentClick(field.id, attachment.id) },
            onFeedbackAttachmentClick = { feedbackAttachmentClick(it.id) },
            attachmentProgress = { null },
            // Busy while the file is fetched and opened (the downloader's flag per attachment).
            feedbackAttachmentProgress = { id ->
                viewModel.attachmentDownloader.attachmentStates.getOrPut(id) { mutableStateOf(false) }.value
            },
        )
        // Drawn after TaskField, so snackbars sit above the form at the bottom centre.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

/** The title bar with its back button over the task's card. */
@Composable
internal fun TaskField(
    title: String,
    state: TaskDetailsEvent,
    isEnabled: Boolean,
    type: (Long) -> AttachmentType,
    onTypeChange: (Task.Field, AttachmentType) -> Unit,
    value: (Long) -> String,
    onValueChange: (Task.Field, String) -> Unit,
    error: (Long) -> Int?,
    attachment: (Long) -> AttachmentState,
    onAddAttachment: (Task.Field, Uri?) -> Unit,
    onRemoveAttachment: (Task.Field) -> Unit,
    onFocusChange: (Task.Field, Boolean) -> Unit,
    onBackClick: () -> Unit,
    onAuthClick: () -> Unit,
    onReloadClick: () -> Unit,
    onSendClick: () -> Unit,
    onContinueClick: () -> Unit,
    onAnswersClick: () -> Unit,
    onCloseAnswers: () -> Unit,
    onRetakeClick: () -> Unit,
    onShowFeedbackClick: () -> Unit,
    onTaskAttachmentClick: (Task.Attachment) -> Unit,
    onFieldAttachmentClick: (Task.Field, Task.Attachment) -> Unit,
    onFeedbackAttachmentClick: (Task.Feedback.Attachment) -> Unit,
    attachmentProgress: (Task.Attachment) -> Float?,
    feedbackAttachmentProgress: (Long) -> Boolean,
) {
    // systemBarsPadding keeps the bar and the card clear of the status and navigation bars.
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        // The back arrow calls onBackClick, the same callback the card receives.
        TextTopBar(
            text = title,
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        // The card fills the rest of the column below the top bar.
        PaddedContainer(modifier = Modifier.fillMaxSize()) {
            // TaskCardContent returns a function of the container's scope, and that function is
            // called with this; its arguments are positional, so their order must match its
            // parameter list.
            TaskCardContent(
                state, !isEnabled, onBackClick, onReloadClick, type, onTypeChange, value, onValueChange, error,
                attachment, onAddAttachment, onRemoveAttachment, onTaskAttachmentClick, attachmentProgress,
                onFocusChange, onSendClick, onContinueClick, onAnswersClick, onRetakeClick, onShowFeedbackClick,
                onFeedbackAttachmentClick, onCloseAnswers, onFieldAttachmentClick, feedbackAttachmentProgress,
            )(this)
        }
    }
}
