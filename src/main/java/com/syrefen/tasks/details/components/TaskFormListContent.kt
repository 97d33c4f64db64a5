package com.syrefen.tasks.details.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.TaskDetailsState
import com.google.android.gms.internal.mlkit_vision_common.y2_2
import com.google.android.gms.internal.mlkit_vision_common.z2_2

/**
 * Implements the LazyColumn content lambda, so one instance can be passed as content and rebuilt
 * from the current state on each recomposition.
 */
class TaskFormListContent(
    val state: TaskDetailsState,
    val onAttachmentClick: (Task.Attachment) -> Unit,
    val attachmentProgress: (String) -> Boolean,
    val type: (Field) -> TaskFormFieldType,
    val onTypeChange: (Field, String?) -> Unit,
    val value: (Field) -> TaskFormFieldValue,
    val onValueChange: (Field, TextFieldValue) -> Unit,
    val error: (Field) -> String?,
    val attachment: (Field) -> UploadFileObject?,
    val onAddAttachment: (Field) -> Unit,
    val onRemoveAttachment: (Field) -> Unit,
    val focusManager: FocusManager,
    val onFocusChange: (Field, Boolean) -> Unit,
    val onSendClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        val task = state.task
        // The cover row is added only when the task has a cover URL.
        task.coverUrl?.also { y2_2.a(list, it) }
        z2_2.a(list, task.name, task.description)
        list.taskAttachments(task.attachments, onAttachmentClick, attachmentProgress)
        // Fixed keys keep the header and button stable while the field rows change.
        list.item(key = "fieldsHeader", contentType = "fieldsHeader") {
            TaskFieldsHeader()
        }
        val fields = task.fields
        // Items are keyed by field id, so ids must be unique and must not equal "fieldsHeader" or
        // "action", or LazyColumn throws on the duplicate key.
        list.itemsIndexed(fields, key = { index, _ -> fields[index].id }) { _, field ->
            TaskFormFieldItem(field, value, error, attachment, onAddAttachment, onRemoveAttachment, focusManager, onFocusChange, onTypeChange, onValueChange, type)
        }
        list.item(key = "action", contentType = "action") {
            TaskSendButton(onSendClick)
        }
    }
}
