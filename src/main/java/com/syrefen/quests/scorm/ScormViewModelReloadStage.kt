/*
 * Publishes a loading state with no error, reloads the stage payload, then publishes its
 * completion flags. A non-cancellation failure is logged and published as the error state.
 */
package com.syrefen.quests.scorm

import java.util.concurrent.CancellationException
import logging.Logger

internal suspend fun ScormViewModel.reloadStage() {
  try {
    // Drops any earlier error while the reload runs.
    stateFlow.value = ScormState(true, null, stage.payload.stageCompleted, stage.payload.questCompleted)

    stage.payload.reload()

    val stageCompleted = stage.payload.stageCompleted
    val questCompleted = stage.payload.questCompleted

    stateFlow.value = ScormState(false, null, stageCompleted, questCompleted)
  } catch (error: CancellationException) {
    throw error
  } catch (error: Throwable) {
    Logger.error("Scorm", "Unable to reload stage: $error")

    // Both completion flags are reset to false instead of keeping their earlier values.
    stateFlow.value = ScormState(false, error, false, false)
  }
}
