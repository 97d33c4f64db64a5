/*
 * Runs the task screen's actions against the view model. Index 0 calls authorize and 1 continues
 * the quest or goes back. Index 2 calls retake, and 3 logs an event and opens the submission
 * feedback. Any other index dismisses the optional keyboard and goes back. The first constructor
 * stores a Context as the argument, and the second stores the keyboard and always uses index 4.
 * Each branch casts the argument to the type its constructor stored, so an index has to be paired
 * with the matching constructor. Branches that suspend launch in viewModelScope.
 */
package com.syrefen.tasks.details

import android.content.Context
import androidx.compose.ui.platform.D0_2
import androidx.lifecycle.viewModelScope
import com.syrefen.quests.common.DefaultQuest
import com.syrefen.tasks.feedback.Attachment
import com.syrefen.tasks.feedback.TaskFeedback
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import flow.Flow
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

/** Click handlers of the task screen, selected by [caseIndex]. */
internal class TaskActionFunction : () -> Unit {

    private val caseIndex: Int
    private val viewModel: TaskDetailsAction
    /**
     * Holds either a Context or the keyboard object, depending on the constructor, so it is typed
     * Any?.
     */
    private val argument: Any?

    constructor(
        viewModel: TaskDetailsAction,
        context: Context,
        caseIndex: Int,
    ) {
        this.caseIndex = caseIndex
        this.viewModel = viewModel
        this.argument = context
    }

    constructor(
        keyboard: D0_2?,
        viewModel: TaskDetailsAction,
    ) {
        // Fixed to the else branch, because that is the only branch that reads a keyboard.
        this.caseIndex = 4
        this.viewModel = viewModel
        this.argument = keyboard
    }

    override fun invoke() {
        val argument = argument
        val viewModel = viewModel
        when (caseIndex) {
            0 -> {
                val context = argument as Context
                viewModel as TaskViewModel
                viewModel.viewModelScope.launch {
                    viewModel.authorize(context)
                }
            }
            1 -> {
                val context = argument as Context
                viewModel as TaskViewModel

                val quest = viewModel.quest

                // Without a quest there is nothing to continue, so the tap just goes back.
                if (quest == null) {
                    i5_2.b(viewModel.navigator.context).onBackPressed()
                    return
                }

                // Outside the result state, missing or finished progress also means going back. In
                // the result state, the quest is continued regardless of progress.
                if (viewModel.uiState.value !is TaskResultState) {
                    val progress = (quest as DefaultQuest).data.progress
                    if (progress == null || progress.isFinished) {
                        i5_2.b(viewModel.navigator.context).onBackPressed()
                        return
                    }
                }
                viewModel.viewModelScope.launch {
                    viewModel.continueQuest(quest, context)
                }
            }
            2 -> {
                viewModel as TaskViewModel
                viewModel.viewModelScope.launch(M_2.b) {
                    viewModel.retake()
                }
            }
            3 -> {
                viewModel as TaskViewModel
                val task = (viewModel.uiState.value as? TaskContentState)?.task
                val submission = task?.submission
                val submissionFeedback = submission?.feedback

                // Feedback opens only for loaded content whose submission has feedback. Otherwise
                // the tap does nothing, and no analytics event is logged either.
                if (task == null || submission == null || submissionFeedback == null) return

                // Every tracker receives the same event. The track and course names are null when
                // there is no quest.
                for (tracker in viewModel.analytics.trackers) {
                    tracker.logEvent(
                        a0_2.a(
                            "task_id" to task.id,
                            "task_name" to task.name,
                            "track_id" to task.trackId,
                            "track_name" to viewModel.quest?.let { (it as DefaultQuest).data.trackName },
                            "course_id" to task.courseId,
                            "course_name" to viewModel.quest?.let { (it as DefaultQuest).data.courseName },
                        ),
                        "task_show_feedback_tapped",
                    )
                }

                // Converted to the feedback screen's Attachment type. A null name becomes an empty
                // string, and the url is passed on unchanged.
                val attachments = submissionFeedback.attachments.map { attachment ->
                    Attachment(
                        id = attachment.id,
                        name = attachment.name.orEmpty(),
                        url = attachment.url,
                    )
                }
                val quest = viewModel.quest?.let { (it as DefaultQuest).data }
                // The task id comes from the navigator key, not from the loaded task.
                Flow.get(viewModel.navigator.context).set(
                    TaskFeedback(
                        taskId = viewModel.navigator.key.taskId,
                        taskName = task.name,
                        submissionId = submission.id,
                        text = submissionFeedback.text.orEmpty(),
                        attachments = attachments,
                        quest = quest,
                    )
                )
            }
            else -> {
                // With a null keyboard, only the back press runs.
                val keyboard = argument as D0_2?
                if (keyboard != null) {
                    (keyboard as androidx.compose.ui.platform.a0_2).a()
                }
                i5_2.b((viewModel as TaskViewModel).navigator.context).onBackPressed()
            }
        }
    }
}
