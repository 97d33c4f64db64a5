/*
 * Fills a LazyListScope with the task form in a fixed order: optional cover, title and
 * description, attachments, a fields header, one item per field, then the send button. LazyColumn
 * runs it as its content lambda, and the task is read from state on each run.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.focus.FocusManager
import android.net.Uri
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.AttachmentState
import com.syrefen.tasks.details.TaskDetailsState

class TaskFormListContent(
    val state: TaskDetailsState,
    val onAttachmentClick: (Task.Attachment) -> Unit,
    val attachmentProgress: (Task.Attachment) -> Float?,
    val type: (Long) -> AttachmentType,
    val onTypeChange: (Task.Field, AttachmentType) -> Unit,
    val value: (Long) -> String,
    val onValueChange: (Task.Field, String) -> Unit,
    val error: (Long) -> Int?,
    val attachment: (Long) -> AttachmentState,
    val onAddAttachment: (Task.Field, Uri?) -> Unit,
    val onRemoveAttachment: (Task.Field) -> Unit,
    val focusManager: FocusManager,
    val onFocusChange: (Task.Field, Boolean) -> Unit,
    val onSendClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        val task = state.task
        // The cover item is emitted only when coverUrl is not null.
        task.coverUrl?.also { list.taskCover(it) }
        list.taskTitle(task.name, task.description)
        list.taskAttachments(task.attachments, onAttachmentClick, attachmentProgress)
        list.item(key = "fieldsHeader", contentType = "fieldsHeader") {
            TaskFieldsHeader()
        }
        val fields = task.fields
        // Items are keyed by field id, so ids must be unique in the list. fields.lastIndex tells
        // each item whether it is the last one, and an empty list adds no field items.
        list.itemsIndexed(fields, key = { index, _ -> fields[index].id }) { index, field ->
            TaskFormFieldItem(field, index, fields.lastIndex, value, error, attachment, onAddAttachment, onRemoveAttachment, focusManager, onFocusChange, onTypeChange, onValueChange, type)
        }
        list.item(key = "action", contentType = "action") {
            TaskSendButton(onSendClick)
        }
    }
}
