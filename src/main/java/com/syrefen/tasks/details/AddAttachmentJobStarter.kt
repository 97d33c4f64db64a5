/*
 * Cancels any earlier job and waits for it to finish before starting the new one, so the two never
 * run at once.
 */
package com.syrefen.tasks.details

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal suspend fun TaskViewModel.startAddAttachmentJob(previousJob: Job?, job: Job) {

    previousJob?.cancelAndJoin()
    job.start()
}
