/*
 * Fetches the SCORM URL for this stage and adds the quest, stage and mode query parameters. It
 * then sets a WebKey on the context's Flow, carrying fullscreen settings and an analytics bundle.
 * The fetch runs on the caller's dispatcher, while the URI building and the Flow call run on Main.
 * Failures other than cancellation are logged and passed to emitError.
 */
package com.syrefen.quests.scorm

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import com.syrefen.AppSettings
import com.syrefen.WebConfig.Style as ViewStyle
import com.syrefen.quests.QuestMode
import com.syrefen.web.WebKey
import flow.Flow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun ScormViewModel.openScorm(context: Context, isViewMode: Boolean) {
  try {
    val quest = stage.payload.quest
    val trackId = quest.trackId
    // stage.timestamp serves as the SCORM id: it goes to the fetch, to the scormId parameter and
    // to the scorm_id analytics key.
    val scormUrl = api.fetchScormUrl(stage.timestamp, trackId)
    val baseUrl = "https://mobile-api.example"
    val eventId = session.currentEventId

    withContext(Dispatchers.Main) {
      val scormUri =
          Uri.parse(scormUrl).buildUpon()
              .appendQueryParameter("scormId", stage.timestamp.toString())
              .appendQueryParameter("baseUrl", baseUrl)
              .appendQueryParameter("questId", quest.questId.toString())
              .appendQueryParameter("stageId", quest.stageId.toString())
              .appendQueryParameter(
                  "isLearningEnabled", (quest.mode == QuestMode.Course).toString().lowercase())
              .appendQueryParameter("isViewMode", isViewMode.toString().lowercase())

      // A null trackId omits the parameter entirely instead of sending an empty value.
      if (trackId != null) {
        scormUri.appendQueryParameter("trackId", trackId.toString())
      }

      val scormUrlData = scormUri.toString()

      val settings = AppSettings(title = quest.stageName, style = ViewStyle.Fullscreen)

      val analyticsData =
          bundleOf(
              "course_id" to quest.questId,
              "course_name" to quest.questName,
              "stage_id" to quest.stageId,
              "stage_name" to quest.stageName,
              "scorm_id" to stage.timestamp,
          )

      Flow.get(context)
          .set(WebKey(eventId, scormUrlData, settings, analyticsData))
    }
  } catch (error: CancellationException) {
    // Rethrown so that cancellation stops the coroutine rather than reaching emitError.
    throw error
  } catch (error: Throwable) {
    Logger.error("Scorm", "Unable to launch scorm course: $error")
    emitError(context, error)
  }
}
