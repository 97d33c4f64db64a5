/*
 * Builds the result screen for a completed task: a scrollable area with the header, an optional
 * score and optional feedback sits above a fixed stack of full-width buttons.
 * CenteredRowArrangement centers the header group in whatever room the feedback, stacked at the
 * bottom, leaves free. Clicks and attachment events go straight to the caller's callbacks.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.Task.Feedback.Attachment as Attachment
import com.syrefen.compose.PrimaryButton
import com.syrefen.compose.SecondaryButton
import com.syrefen.tasks.R
import com.syrefen.tasks.details.TaskResultState
import com.google.android.gms.internal.mlkit_vision_common.A2_2
import com.google.android.gms.internal.mlkit_vision_common.B2_2

/**
 * The opt-in is needed because FlowRow, used for the score line, is marked ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TaskResultContent(
    state: TaskResultState,
    onContinueClick: () -> Unit,
    onAnswersClick: () -> Unit,
    onRetakeClick: () -> Unit,
    onShowFeedbackClick: () -> Unit,
    onAttachmentClick: (Attachment) -> Unit,
    attachmentProgress: (Long) -> Boolean,
) {
    val task = state.task
    Column(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        val scrollState = rememberScrollState()
        // weight(1f) gives this column the height the buttons and spacers leave, so the buttons
        // stay pinned at the bottom; remember reuses one arrangement instance across
        // recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = remember { CenteredRowArrangement() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon, title and score are grouped in one column because CenteredRowArrangement
            // centers only the first child.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                B2_2.a(R.drawable.ic_famicons_document_edit, task.finalScreen.completedTitle)

                // The score line and its 24dp gap appear only when both score and maxScore are
                // non-null.
                if (state.score != null && task.maxScore != null) {
                    FlowRow(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(text = "${state.score} / ${task.maxScore}")
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }

            // Feedback, when present, is the second child and is stacked at the bottom of the
            // scroll area; with height 800, header 300 and feedback 200, feedback lands at 600 and
            // the header at (600 - 300) / 2 = 150.
            state.feedback?.let {
                FeedbackSection(
                    it,
                    onShowFeedbackClick,
                    onAttachmentClick,
                    attachmentProgress,
                    Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                )
            }
        }

        A2_2.a(scrollState, null)
        Spacer(Modifier.height(12.dp))
        PrimaryButton(
            onClick = onContinueClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            content = { Text(text = stringResource(R.string.tasks_task_cont)) }
        )
        SecondaryButton(
            onClick = onAnswersClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            content = { Text(text = stringResource(R.string.tasks_task_history)) }
        )

        // Retake is offered only when the task allows it; otherwise the stack ends with the
        // history button and the bottom spacer.
        if (task.canRetake) {
            SecondaryButton(
                onClick = onRetakeClick,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                content = { Text(text = stringResource(R.string.tasks_task_retake)) }
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}
