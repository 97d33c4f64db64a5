/*
 * Builds the rows of the task form and of its read-only answers view. The LazyListScope helpers
 * add keyed rows for the cover, the title and the description. TaskFormFieldItem picks the input
 * to draw from the field's type. TaskDetailsAction assembles the answers list in a fixed order:
 * cover, title, task files, header, then one row per field filled from the answers map.
 */
package com.syrefen.tasks.details.components

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrefen.R
import com.syrefen.api.mobile.entities.Task
import com.syrefen.compose.PrimaryButton
import com.syrefen.compose.formattedText
import com.syrefen.tasks.details.AttachmentState
import com.syrefen.tasks.details.TaskAnswersState

/** The task's cover image, the form's first row. */
internal fun LazyListScope.taskCover(url: String) {
    // The key is fixed, and keys must be unique within a list, so each list holds at most one
    // cover.
    item(key = "cover", contentType = "cover") {
        // Cropped to 16:9 at full width, so for example a 360dp width gives a 202.5dp tall image.
        AsyncImage(
            model = url,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        )
    }
}

/** The task's name and its description (HTML). */
internal fun LazyListScope.taskTitle(name: String, description: String) {
    item(key = "title", contentType = "title") {
        Text(
            text = name,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        )
    }
    // An empty description adds no row, so no blank padded item appears.
    if (description.isNotEmpty()) {
        item(key = "description", contentType = "description") {
            // The formatted result is turned into a plain string, so only its text reaches the
            // AnnotatedString.
            Text(
                text = AnnotatedString(formattedText(description).toString()),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
    }
}

/** The title over the fields. */
@Composable
internal fun TaskFieldsHeader() {
    Text(
        text = stringResource(R.string.tasks_task_fields),
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
    )
}

/**
 * One field of the form by its type: a text input for text and links, a file picker for files,
 * the file-or-link switch with either for a file-or-URL field. Unknown fields are not shown.
 */
@Composable
internal fun TaskFormFieldItem(
    field: Task.Field,
    index: Int,
    count: Int,
    value: (Long) -> String,
    error: (Long) -> Int?,
    attachment: (Long) -> AttachmentState,
    onAddAttachment: (Task.Field, Uri?) -> Unit,
    onRemoveAttachment: (Task.Field) -> Unit,
    focusManager: FocusManager,
    onFocusChange: (Task.Field, Boolean) -> Unit,
    onTypeChange: (Task.Field, AttachmentType) -> Unit,
    onValueChange: (Task.Field, String) -> Unit,
    type: (Long) -> AttachmentType,
) {
    // The when covers each field type, and each type picks which of the lookups and callbacks
    // reaches its input.
    when (field.type) {
        // Link fields share the text input; their address check runs in the view model when the
        // field loses focus.
        Task.Field.Type.String, Task.Field.Type.Text, Task.Field.Type.Link ->
            TaskFieldInput(field, index, count, value, onValueChange, error, focusManager, onFocusChange)

        // A file field gets the attachment lookup and add and remove callbacks instead of the text
        // value.
        Task.Field.Type.File ->
            AttachmentField(field, attachment, onAddAttachment, onRemoveAttachment, error, true)

        // type(field.id) is read here, so switching with onTypeChange recomposes the editor, which
        // gets both the text and the attachment lookups.
        Task.Field.Type.FileOrUrl ->
            FieldEditor(
                field, index, count, type(field.id), onTypeChange, value, onValueChange, attachment,
                onAddAttachment, onRemoveAttachment, error, focusManager, onFocusChange,
            )

        // An unknown field draws nothing.
        Task.Field.Type.Unknown -> Unit
    }
}

/** Sends the answers. */
@Composable
internal fun TaskSendButton(onSendClick: () -> Unit) {
    PrimaryButton(
        onClick = onSendClick,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
    ) {
        Text(stringResource(R.string.tasks_task_send))
    }
}

/**
 * The answers sent: the task's header and files, then each field with its answer, read-only; an
 * attached file of an answer opens through [onFieldAttachmentClick].
 */
internal fun LazyListScope.TaskDetailsAction(
    state: TaskAnswersState,
    onTaskAttachmentClick: (Task.Attachment) -> Unit,
    attachmentProgress: (Task.Attachment) -> Float?,
    answers: Map<Long, Task.Field.Value>,
    onFieldAttachmentClick: (Task.Field, Task.Attachment) -> Unit,
    context: Context,
) {
    val task = state.task
    task.coverUrl?.also { taskCover(it) }
    taskTitle(task.name, task.description)
    taskAttachments(task.attachments, onTaskAttachmentClick, attachmentProgress)
    item(key = "fieldsHeader", contentType = "fieldsHeader") {
        TaskFieldsHeader()
    }
    // Rows are keyed by field id, so field ids must be unique within the task.
    items(task.fields.size, key = { task.fields[it].id }) { index ->
        val field = task.fields[index]
        // A field with no entry in answers gets a null answer in the value view.
        val answer = answers[field.id]
        val file = answer?.attachment
        if (file == null) {
            TaskFieldValueView(field, answer)
        } else {
            // The click ignores its second argument and opens the captured file; the row shows
            // busy while attachmentProgress returns non-null for it.
            AttachmentValueField(
                field,
                answer,
                { clicked, _ -> onFieldAttachmentClick(clicked, file) },
                { attachmentProgress(file) != null },
            )
        }
    }
}
