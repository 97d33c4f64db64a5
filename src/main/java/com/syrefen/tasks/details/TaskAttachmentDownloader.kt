package com.syrefen.tasks.details

import android.content.Context
import logging.Logger as Logger2

/**
 * Downloads a submitted field's attachment. It is invoked with the field id first, then the
 * attachment id.
 */
class TaskAttachmentDownloader(
    val viewModel: TaskDetailsAction,
    val context: Context
) : (Long, Long) -> Unit {

    override fun invoke(fieldId: Long, attachmentId: Long) {
        // Throws ClassCastException if the action object is not a TaskViewModel.
        val vm = viewModel as TaskViewModel
        val task = (vm.state.value as? TaskContentState)?.task
        val submissionId = task?.lastSubmission?.id

        // If the state shows no task, or there is no submission, the attempt is only logged
        // and nothing is downloaded.
        if (submissionId == null) {
            Logger2.log("Task", "Unable to download an attachment: submissionId is missing")
            return
        }

        // The lambda tells openAttachment how to fetch this field's file for the current task.
        vm.openAttachment(context, attachmentId) {
            vm.onFieldAttachmentClick(task, submissionId, fieldId, attachmentId)
        }
    }
}
