/*
 * Builds the summary screen shown with the task's rejected title: a scrollable area holding the
 * header and optional feedback sits above a fixed button stack. The layout mirrors the result
 * screen, but it has no score and no continue button. Retake, when allowed, becomes the primary
 * action, and the answers history button is always shown as a secondary one. Clicks and attachment
 * events are forwarded unchanged to the caller's callbacks.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.Column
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
import com.syrefen.tasks.details.TaskSummaryState
import com.google.android.gms.internal.mlkit_vision_common.A2_2
import com.google.android.gms.internal.mlkit_vision_common.B2_2

@Composable
fun TaskSummaryContent(
    state: TaskSummaryState,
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
        // The column takes the height the buttons leave; CenteredRowArrangement centers its first
        // child, here the header itself, in the room above the feedback stacked at the bottom.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = remember { CenteredRowArrangement() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            B2_2.a(R.drawable.ic_famicons_education, task.finalScreen.rejectedTitle)

            // With no feedback the header is the only child, so it is centered in the full height
            // of the scroll area.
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
        // If retaking is not allowed, there is no primary button and the history button is the
        // only action.
        if (task.canRetake) {
            PrimaryButton(
                onClick = onRetakeClick,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                content = { Text(text = stringResource(R.string.tasks_task_retake)) }
            )
        }
        SecondaryButton(
            onClick = onAnswersClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            content = { Text(text = stringResource(R.string.tasks_task_history)) }
        )
        Spacer(Modifier.height(12.dp))
    }
}
