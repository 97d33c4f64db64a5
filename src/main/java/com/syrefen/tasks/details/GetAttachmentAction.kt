package com.syrefen.tasks.details

import com.syrefen.R
import android.content.Context
import java.util.concurrent.CancellationException

internal suspend fun TaskViewModel.getAttachmentAction(context: Context, attachmentId: Long, loadingListener: (Boolean) -> Unit) {

    try {
        attachmentDownloader.downloadAttachment(context, attachmentId, loadingListener)
    }
    catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops; other failures show a download
        // error.
        if (e is CancellationException) throw e
        uiEvents.emit(ErrorMessage.ResId(R.string.error_while_downloading_task_attachment))
    }
}
