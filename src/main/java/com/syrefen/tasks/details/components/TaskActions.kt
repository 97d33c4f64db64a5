/*
 * Lays out a full-height column: a block built from a default task icon and the task's
 * final-screen in-review title fills the upper space, and below it two full-width buttons,
 * labelled by the tasks_task_cont and tasks_task_history strings, pass their clicks straight to
 * the caller's lambdas. Nothing is stored here.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.R
import com.syrefen.compose.PrimaryButton
import com.syrefen.compose.SecondaryButton
import com.syrefen.tasks.details.TaskStepState
import com.google.android.gms.internal.mlkit_vision_common.B2_2

@Composable
fun TaskActions(
    state: TaskStepState,
    onContinueClick: () -> Unit,
    onAnswersClick: () -> Unit
) {
    // The navigationBarsPadding keeps the buttons clear of the system navigation bar, and
    // spacedBy(8.dp) also puts 8 dp before the trailing spacer, so the secondary button ends 8 +
    // 12 = 20 dp above the bottom.
    Column(
        Modifier.fillMaxSize().navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because of weight(1f), this call takes all the height the buttons and spacer leave,
        // which pushes them to the bottom.
        B2_2.a(R.drawable.default_task_icon, state.task.finalScreen.inReviewTitle, Modifier.weight(1f))
        PrimaryButton(
            onClick = onContinueClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
        ) {
            Text(stringResource(R.string.tasks_task_cont))
        }
        SecondaryButton(
            onClick = onAnswersClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
        ) {
            Text(stringResource(R.string.tasks_task_history))
        }
        Spacer(Modifier.height(12.dp))
    }
}
