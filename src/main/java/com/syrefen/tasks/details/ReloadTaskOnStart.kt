/*
 * Reloads the task on the IO dispatcher, then forwards every ErrorMessage from attachmentErrors to
 * _alerts.
 */
package com.syrefen.tasks.details

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

internal suspend fun TaskViewModel.reloadTaskOnStart() {

    withContext(Dispatchers.IO) {
        eventApi.reloadTask(videoItem.taskId, videoItem.eventId)
    }

    // This collect returns only when attachmentErrors completes.
    attachmentErrors
        .mapNotNull { if (it is ErrorMessage) it else null }
        .collect { _alerts.emit(it) }
}
