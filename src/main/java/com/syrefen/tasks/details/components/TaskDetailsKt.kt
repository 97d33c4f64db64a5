/*
 * Shows the task details screen as a single lazy column. It indexes the last submission's answers
 * by field id and routes system back to onBackClick. It then hands the state, the answers map, the
 * context and the attachment callbacks to TaskDetailsAction to fill the list.
 */
package com.syrefen.tasks.details.components

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.Task.Attachment as Attachment
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.TaskAnswersState

@Composable
internal fun TaskDetailsScreen(
    state: TaskAnswersState,
    onBackClick: () -> Unit,
    onTaskAttachmentClick: (Attachment) -> Unit,
    onFieldAttachmentClick: (Task.Field, Attachment) -> Unit,
    attachmentProgress: (Attachment) -> Float?,
) {
    val task = state.task

    // Recomputed only when lastSubmission changes. No submission gives an empty map, and if two
    // answers share a fieldId, associateBy keeps the later one.
    val answers = remember(task.lastSubmission) {
        task
            .lastSubmission
            ?.answers
            .orEmpty()
            .associateBy { it.fieldId }
    }

    BackHandler(onBack = onBackClick)

    // Read here in composable scope because the LazyColumn content lambda is not composable and
    // cannot read composition locals itself.
    val context: Context = LocalContext.current

    // The navigation bar and keyboard insets keep the last items reachable above both, with 16dp
    // of extra space below the final item.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        TaskDetailsAction(
            state = state,
            onTaskAttachmentClick = onTaskAttachmentClick,
            attachmentProgress = attachmentProgress,
            answers = answers,
            onFieldAttachmentClick = onFieldAttachmentClick,
            context = context,
        )
    }
}
