/*
 * Hands the back action to the stage payload's exit.
 */
package com.syrefen.quests.scorm

import android.content.Context

internal suspend fun ScormViewModel.onBackButtonClicked(context: Context) {
  stage.payload.exit(context)
}
