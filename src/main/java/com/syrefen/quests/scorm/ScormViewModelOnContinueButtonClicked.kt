/*
 * Logs the next-stage tap to analytics, then asks the stage payload to advance, passing any
 * non-cancellation failure to emitError.
 */
package com.syrefen.quests.scorm

import android.content.Context
import java.util.concurrent.CancellationException
import logging.Logger

internal suspend fun ScormViewModel.onContinueButtonClicked(context: Context) {
  val quest = stage.payload.quest

  with(quest) {
    analytics.trackCourseNextStageTapped(
        questId,
        questName,
        stageId,
        stageName,
        trackId,
        trackName,
    )
  }

  try {
    stage.payload.next(context)
  } catch (error: CancellationException) {
    // Rethrown so that coroutine cancellation propagates instead of being reported as an error.
    throw error
  } catch (error: Throwable) {
    Logger.error("Scorm", "Unable to open next stage: $error")
    emitError(context, error)
  }
}
