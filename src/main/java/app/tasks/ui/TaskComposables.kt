/*
 * Draws task UI in Compose: a pill-shaped tag, a bordered clickable task card, and a task row
 * split into two slots placed by a custom measure policy. The card takes its colors and text
 * styles from composition locals. It shows an info icon with a disclaimer dialog only when the
 * task has a learning name, and picks a check or clock icon by status. showTaskItem works out
 * whether the task is planned, then passes two composable slots to showSlotBox, which emits them
 * in order into one Layout measured by HalfOffsetMeasurePolicy.
 */
@file:JvmName("TaskComposables")

package app.tasks.ui

import com.syrefen.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrefen.api.mobile.entities.TaskItem
import com.syrefen.compose.ConfirmationDialog
import androidx.compose.ui.res.painterResource
import com.syrefen.profile.data.getFormattedString
import com.syrefen.tasks.list.TaskModel
import androidx.compose.runtime.currentComposer
import theme.LocalAppColorScheme as LocalEventColors
import theme.LocalEventExtras

@Composable
@JvmName("showTag")
fun showTag(
    modifier: Modifier,
    text: String,
    color: Color,
    backgroundColor: Color,
) {

    // The first padding sits outside the background, leaving a 16dp start gap before the pill. The
    // second padding sits inside the fill. CornerSize(50) is a percent, so the ends are fully
    // round, and the line height matches the font size to keep the pill tight.
    Text(
        text = text,
        modifier =
        modifier
            .padding(
                start = 16.dp
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(CornerSize(50))
            )
            .padding(
                horizontal = 10.dp,
                vertical = 4.dp
            ),
        color = color,
        style = TextStyle(
            fontSize = 12.sp,
            lineHeight = 12.sp
        )
    )
}

@Composable
fun showTaskCard(
    modifier: Modifier,
    task: TaskModel,
    contentPadding: PaddingValues,
    onClick: () -> Unit,
) {
    val borderColor = LocalEventColors.current.outlineVariant
    // Clipping after the border and before clickable keeps the ripple inside the 12dp corners.
    // contentPadding comes last, so the padded area is still clickable.
    Row(
        modifier =
        modifier
            .border(
                1.dp,
                borderColor,
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name all width left after the fixed spacers and icons, which pushes
        // the icons to the end of the row.
        Text(
            text = task.name,
            modifier = Modifier.weight(1f),
            style = LocalEventExtras.current.buttonMedium
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Because showDialog is remembered inside this let, its state leaves composition when
        // learningName becomes null and starts again as false if it returns.
        task.learningName?.let { learning ->
            val showDialog = remember { mutableStateOf(false) }
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier =
                Modifier
                    .size(20.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .clickable { showDialog.value = true },
                tint = LocalEventColors.current.outline
                    .copy(alpha = 0.7F)
            )
            // The dialog closes only through onConfirm, which resets the flag.
            if (showDialog.value) {
                ConfirmationDialog(
                    text =
                    getFormattedString(
                        R.string.learning_register_tasks_disclaimer,
                        learning
                    ),
                    onConfirm = { showDialog.value = false }
                )
            }
            Spacer(modifier = Modifier.width(2.dp))
        }
        // Every status other than Completed, Started included, falls through to the clock icon.
        if (task.status == TaskItem.Status.Completed) {
            Icon(
                painter = painterResource(R.drawable.ic_circle_check_fill),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = LocalEventColors.current.tertiary
            )
        } else {
            Icon(
                painter =
                painterResource(
                    R.drawable.ic_circle_clock
                ),
                contentDescription = null,
                tint = LocalEventColors.current.outline
                    .copy(alpha = 0.7F)
            )
        }
    }
}

@Composable
fun showTaskItem(
    task: TaskModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A task that is neither started nor completed
    val isPlanned =
        remember(task.status) {
            // Keyed on status, so this is recomputed only when the status changes. For example,
            // Started gives false and Completed gives false, while any other status gives true.
            task.status != TaskItem.Status.Started && task.status != TaskItem.Status.Completed
        }
    // The slot order matters: the measure policy gets its measurables in emission order, so the
    // list content comes first and the status content second.
    showSlotBox(
        modifier = modifier,
        firstSlot = { TaskListContent(isPlanned, task, onClick)(currentComposer, 0) },
        secondSlot = { TaskStatusContent(task)(currentComposer, 0) }
    )
}

@Composable
fun showSlotBox(
    modifier: Modifier,
    firstSlot: @Composable () -> Unit,
    secondSlot: @Composable () -> Unit,
) {
    // HalfOffsetMeasurePolicy is a single object, so remember only keeps the same instance across
    // recompositions.
    val measurePolicy =
        remember {
            HalfOffsetMeasurePolicy
        }
    // Each slot's emitted nodes become measurables in call order. A slot that emits no node or
    // several nodes changes the count the policy receives.
    Layout(
        content = {
            firstSlot()
            secondSlot()
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
