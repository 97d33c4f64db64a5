/*
 * Downloads a task attachment. Any failure other than cancellation becomes a snackbar message and
 * is not thrown.
 */
package com.syrefen.tasks.details

import com.syrefen.R
import android.content.Context
import com.syrefen.api.mobile.entities.Task
import java.util.concurrent.CancellationException

internal suspend fun TaskViewModel.getAttachmentAction(context: Context, attachmentId: Long, attachmentProvider: suspend () -> Task.Attachment) {

    try {
        // The provider is passed on without being called, so the downloader decides when to call
        // it.
        attachmentDownloader.downloadAttachment(context, attachmentId, attachmentProvider)
    }
    catch (e: Throwable) {
        if (e is CancellationException) throw e
        messages.emit(SnackbarMessage(R.string.error_while_downloading_task_attachment))
    }
}
