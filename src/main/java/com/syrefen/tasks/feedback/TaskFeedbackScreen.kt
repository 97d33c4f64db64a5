/*
 * Shows the reviewer's feedback comment followed by its attached files in one lazy column. Each
 * attachment row reads its busy flag from the repository's attachmentStates by id. Taps go through
 * a remembered AttachmentClickListener. Every event from the view model becomes the same error
 * toast.
 */
package com.syrefen.tasks.feedback

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.R
import com.syrefen.compose.TextTopBar
import theme.LocalAppTypography
import com.syrefen.compose.formattedText

/**
 * The reviewer's feedback on the answers of a task: the comment, then the attached files. A tap on
 * a file downloads and opens it (the row is busy meanwhile); a failed download is told in a toast.
 */
@Composable
internal fun TaskFeedbackScreen(
    feedback: String,
    attachments: List<Attachment>,
    viewModel: TaskFeedbackViewModel,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered and keyed on viewModel and context, so the listener is rebuilt only when one of
    // them changes.
    val onAttachmentClick = remember(viewModel, context) { AttachmentClickListener(viewModel, context) }
    LaunchedEffect(viewModel) {
        // The event's content is ignored; each event shows the same generic error toast.
        viewModel.events.collect {
            Toast.makeText(context, R.string.common_error_message, Toast.LENGTH_SHORT).show()
        }
    }
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        TextTopBar(
            text = stringResource(R.string.task_feedback_title),
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        // A 16dp padding surrounds the comment and the files.
        LazyColumn(contentPadding = PaddingValues(16.dp)) {
            item {
                // Formatted as the result's feedback card formats it (its line breaks are <br> tags).
                Text(formattedText(feedback).toString().trim(), style = LocalAppTypography.current.bodyNormal, modifier = Modifier.padding(bottom = 16.dp))
            }
            // ItemsIndexedContentLambda receives the whole list and the row's index and returns a
            // function called with the item scope. An id absent from attachmentStates counts as
            // not busy, because null == true is false.
            itemsIndexed(attachments) { index, _ ->
                ItemsIndexedContentLambda(
                    attachments,
                    { id -> viewModel.repository.attachmentStates[id]?.value == true },
                    { attachment -> onAttachmentClick(attachment.id) },
                )(this, index)
            }
        }
    }
}
