/*
 * Handles a tap on an attachment id by asking the view model to open it, and caseIndex picks where
 * the attachment is fetched from. Index 0 fetches the task's own attachment using the args task
 * id. Any other index fetches a feedback attachment of the last submission.
 */
package com.syrefen.tasks.details

import android.content.Context
import logging.Logger

internal class TaskAttachmentClickFunction(
    private val viewModel: TaskDetailsAction,
    private val context: Context,
    private val caseIndex: Int,
) : (Long) -> Unit {

    override fun invoke(i: Long) {
        when (caseIndex) {
            0 -> (viewModel as TaskViewModel).let {
                // The fetch is passed as a lambda, so openAttachment decides when it runs.
                it.openAttachment(context, i) {
                    it.eventApi.getTaskAttachment(it.args.taskId, i)
                }
            }
            else -> (viewModel as TaskViewModel).let {
                // Feedback attachments need the last submission's id. When the content is not
                // loaded or there is no submission, only a warning is logged.
                val task = (it.state.value as? TaskContentState)?.task
                val submissionId = task?.lastSubmission?.id
                if (submissionId == null) {
                    Logger.warn("Task", "Unable to download an attachment: submissionId is missing")
                } else {
                    it.openAttachment(context, i) {
                        it.eventApi.getFeedbackAttachment(task.id, submissionId, i)
                    }
                }
            }
        }
    }
}
