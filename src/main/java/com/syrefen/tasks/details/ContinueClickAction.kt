/*
 * Opens the next quest stage while workInProgress is true. Any failure other than cancellation is
 * logged and emitted as a TaskEvent.Error.
 */
package com.syrefen.tasks.details

import android.content.Context
import java.util.concurrent.CancellationException
import logging.Logger
import quests.QuestComponent

internal suspend fun TaskViewModel.continueClickAction(questComponent: QuestComponent, context: Context) {

    workInProgress.emit(true)

    try {
        questComponent.openNextStage(context)
    }
    catch (e: Throwable) {
        // Cancellation must propagate and not be reported to the user as an error.
        if (e is CancellationException) throw e
        Logger.log("Task", 4, "Unable to open next course stage", e)
        uiEvents.emit(TaskEvent.Error(e))
    }
    finally {
        workInProgress.emit(false)
    }
}
