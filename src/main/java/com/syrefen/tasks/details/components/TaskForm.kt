/*
 * Shows the task form as one full-size lazy column padded for the navigation bar and the on-screen
 * keyboard. All list content is delegated to a TaskFormListContent that receives the state and
 * every callback unchanged.
 */
package com.syrefen.tasks.details.components

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.AttachmentState
import com.syrefen.tasks.details.TaskDetailsState

@Composable
fun TaskForm(
    state: TaskDetailsState,
    type: (Long) -> AttachmentType,
    onTypeChange: (Task.Field, AttachmentType) -> Unit,
    value: (Long) -> String,
    onValueChange: (Task.Field, String) -> Unit,
    error: (Long) -> Int?,
    attachment: (Long) -> AttachmentState,
    onAddAttachment: (Task.Field, Uri?) -> Unit,
    onRemoveAttachment: (Task.Field) -> Unit,
    onAttachmentClick: (Task.Attachment) -> Unit,
    attachmentProgress: (Task.Attachment) -> Float?,
    onFocusChange: (Task.Field, Boolean) -> Unit,
    onSendClick: () -> Unit
) {
    // The focus manager is read from the composition here and forwarded through the list content
    // to each field item.
    val focusManager = LocalFocusManager.current
    // The remember call keeps one arrangement instance across recompositions instead of building a
    // new one each time.
    val verticalArrangement = remember { SpaceBetweenArrangement() }
    // A new content object is built on every recomposition, so the list always sees the current
    // state and callbacks.
    LazyColumn(
        Modifier.fillMaxSize().navigationBarsPadding().imePadding(),
        verticalArrangement = verticalArrangement,
        content = TaskFormListContent(state, onAttachmentClick, attachmentProgress, type, onTypeChange, value, onValueChange, error, attachment, onAddAttachment, onRemoveAttachment, focusManager, onFocusChange, onSendClick)
    )
}
