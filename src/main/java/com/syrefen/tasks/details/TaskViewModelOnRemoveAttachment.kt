/*
 * Waits for the field's attachment job to finish cancelling before setting AttachmentNone, so the
 * reset comes last.
 */
package com.syrefen.tasks.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

fun TaskViewModel.onRemoveAttachment(fieldId: Long) = viewModelScope.launch {
    attachmentJobs.remove(fieldId)?.cancelAndJoin()
    fieldStates.setValueState(args.taskId, fieldId, AttachmentNone)
}
