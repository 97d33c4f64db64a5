package com.syrefen.tasks.details

import com.syrefen.api.mobile.entities.Task

/** The task is loading. */
object TaskLoadState : TaskDetailsEvent

/** The task could not be loaded; the screen offers a reload. */
class TaskErrorState(val error: Throwable) : TaskDetailsEvent

/** A state that shows a task. */
sealed interface TaskContentState : TaskDetailsEvent {
    val task: Task
}

/** The task's form: its current submission is started and takes answers. */
data class TaskDetailsState(override val task: Task) : TaskContentState

/** The answers are sent and wait for review. */
data class TaskStepState(override val task: Task) : TaskContentState

/** The submission was reviewed and returned. */
data class TaskSummaryState(override val task: Task, val feedback: Task.Feedback?) : TaskContentState

/** The submission is completed, with its feedback and score. */
data class TaskResultState(
    override val task: Task,
    val feedback: Task.Feedback?,
    val score: Int?,
) : TaskContentState

/** The answers sent, shown over [previous] until they are closed. */
data class TaskAnswersState(override val task: Task, val previous: TaskDetailsEvent) : TaskContentState

/** A field's attached file. */
sealed interface AttachmentState : AttachmentValue

/** No file attached to the field yet. */
object FileAttachmentState : AttachmentState

typealias AttachmentNone = FileAttachmentState

/** A file being uploaded for the field. */
data class SizedAttachmentState(val name: String, val size: Long?) : AttachmentState

/** A file uploaded for the field, sent with the answers by its id. */
data class ImageAttachmentState(val fileId: Long, val name: String?, val size: Long?) : AttachmentState

/** A failed action, shown to the user. */
class ErrorMessage(val error: Throwable) : UiMessage
