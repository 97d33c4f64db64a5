/*
 * Describes the task feedback screen as a parcelable navigation key. Its fields carry the task,
 * answer, feedback text, attachments and course. Content shows TaskFeedbackScreen with a Koin view
 * model built from the task and answer ids, and back clicks call goBack on the current flow.
 */
package com.syrefen.tasks.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalFlowKey
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import quest.QuestData

@Parcelize
internal data class TaskFeedbackKey(
    val taskId: Long,
    val taskName: String,
    val answerId: Long,
    val feedback: String,
    val attachments: ArrayList<Attachment>,
    val course: @RawValue QuestData?,
) : ComposeViewKey(), ScreenViewEventSource {

    /**
     * This field is left out of the parcel and rebuilt from the other fields each time a key is
     * constructed. A null course gives null course_name and track_name.
     */
    @IgnoredOnParcel
    override val screenViewEvent: ScreenViewEvent = ScreenViewEvent(
        "Task: Feedback",
        a0_2.a(
            "task_id" to taskId,
            "task_name" to taskName,
            "course_name" to course?.courseName,
            "track_name" to course?.trackName,
        )
    )

    @Composable
    override fun Content() {
        val flow = LocalFlowKey.current
        // Keyed on this instance, so recompositions pass the same parameters lambda until the key
        // itself changes.
        val parameters = remember(this) { { parametersOf(FeedbackParams(taskId, answerId)) } }
        @Suppress("UNCHECKED_CAST")
        val viewModel = koinViewModel<TaskFeedbackViewModel>(parameters = parameters as ParametersDefinition)
        // Keyed on flow, so a new back handler is made only when the flow changes.
        val onBackClick = remember(flow) { { flow.goBack(); Unit } }
        TaskFeedbackScreen(feedback, attachments, viewModel, onBackClick)
    }

    /**
     * Only taskId appears, so the feedback text and attachments are left out of the string.
     */
    override fun toString(): String = "TaskFeedback[taskId=$taskId]"
}
