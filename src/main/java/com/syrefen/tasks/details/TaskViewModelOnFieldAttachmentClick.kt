/*
 * Fetches a task field's attachment through eventApi; a null submissionId makes !! throw.
 */
package com.syrefen.tasks.details

import com.syrefen.api.mobile.entities.Task

suspend fun TaskViewModel.onFieldAttachmentClick(
    task: Task,
    submissionId: Long?,
    fieldId: Long,
    attachmentId: Long
) = eventApi.getFieldAttachment(
    task.id,
    submissionId!!,
    fieldId,
    attachmentId
)
