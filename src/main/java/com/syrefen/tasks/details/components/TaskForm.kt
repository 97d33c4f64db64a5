package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.TaskDetailsState

@Composable
fun TaskForm(
    state: TaskDetailsState,
    type: (Field) -> TaskFormFieldType,
    onTypeChange: (Field, String?) -> Unit,
    value: (Field) -> TaskFormFieldValue,
    onValueChange: (Field, TextFieldValue) -> Unit,
    error: (Field) -> String?,
    attachment: (Field) -> UploadFileObject?,
    onAddAttachment: (Field) -> Unit,
    onRemoveAttachment: (Field) -> Unit,
    onAttachmentClick: (Task.Attachment) -> Unit,
    attachmentProgress: (String) -> Boolean,
    onFocusChange: (Field, Boolean) -> Unit,
    onSendClick: () -> Unit
) {
    // Read from the composition here and passed down, so every field row moves focus through the
    // same manager.
    val focusManager = LocalFocusManager.current
    // Remembered so recomposition reuses the same arrangement instance.
    val verticalArrangement = remember { TaskFormArrangement() }
    // imePadding keeps the fields and send button above the on-screen keyboard.
    LazyColumn(
        a_2.s(Modifier.fillMaxSize()).imePadding(),
        verticalArrangement = verticalArrangement,
        content = TaskFormListContent(state, onAttachmentClick, attachmentProgress, type, onTypeChange, value, onValueChange, error, attachment, onAddAttachment, onRemoveAttachment, focusManager, onFocusChange, onSendClick)
    )
}
