/*
 * Refreshes the stage payload and copies its completion flags into the state, keeping other
 * fields. Non-cancellation failures are only logged, leaving the state untouched.
 */
package com.syrefen.quests.scorm

import java.util.concurrent.CancellationException
import logging.Logger

internal suspend fun ScormViewModel.reloadState() {
  try {
    stage.payload.refresh()

    stateFlow.value =
        stateFlow.value.copy(
            stageCompleted = stage.payload.stageCompleted,
            questCompleted = stage.payload.questCompleted,
        )
  } catch (error: CancellationException) {
    throw error
  } catch (error: Throwable) {
    Logger.error("Scorm", "Unable to reload state: $error")
  }
}
