/*
 * Fetches one feedback attachment for a submission to the given task through eventApi.
 */
package com.syrefen.tasks.details

import com.syrefen.api.mobile.entities.Task

internal suspend fun TaskViewModel.feedbackAttachmentClickAction(task: Task, submissionId: Long, attachmentId: Long) =
    eventApi.getFeedbackAttachment(task.id, submissionId, attachmentId)
