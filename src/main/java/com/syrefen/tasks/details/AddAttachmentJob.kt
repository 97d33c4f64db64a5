/*
 * Wraps addAttachment for one field: a cancelled run resets that field to AttachmentNone, and
 * every exit removes the field from attachmentJobs.
 */
package com.syrefen.tasks.details

import android.net.Uri
import java.util.concurrent.CancellationException

internal suspend fun TaskViewModel.addAttachmentJob(fieldId: Long, uri: Uri) {

    try {
        addAttachment(fieldId, uri)
    }
    catch (e: Throwable) {
        if (e is CancellationException) {
            // A cancelled upload resets the field's attachment state
            fieldStates.setValueState(args.taskId, fieldId, AttachmentNone)
        }
        // Rethrown so that cancellations and failures still reach the caller.
        throw e
    }
    finally {
        attachmentJobs.remove(fieldId)
    }
}
