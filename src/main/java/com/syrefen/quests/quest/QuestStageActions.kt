package com.syrefen.quests.quest

import android.content.Context
import app.adapters.StageItem
import com.syrefen.api.mobile.entities.Quest
import com.syrefen.quests.StageContentType
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.quests.scorm.ScormKey
import flow.Flow as AppFlow
import v6.QuestData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * A tapped stage opens its content: a SCORM stage its screen (ScormKey), other stages the stage's
 * catalog (CatalogScreen, with the course as its parent), which offers the stage's poll or task;
 * stages that are not open yet take no tap.
 */
internal suspend fun QuestViewModel.onStageClicked(item: StageItem, context: Context) {
    if (!item.active) return
    val stage = item.stage
    val scormId = stage.scormId
    val content = when {
        stage.type == Quest.Stage.Type.Task -> StageContentType.Task to stage.taskId
        stage.transition != Quest.Stage.Transition.ViewInfo -> StageContentType.Poll to stage.pollId
        else -> null
    }
    val quest = QuestData(course.questId, course.title ?: stage.name, course.mode, stage.id, stage.name, course.trackId, null,
        stage.name, Pair(stage.comment, null), content?.first, content?.second, stage.pollButtonText)
    if (scormId != null) {
        AppFlow.get(context).set(ScormKey(scormId, quest))
        return
    }
    AppFlow.get(context).set(CatalogScreen(stage.catalogId, title = stage.name, parent = quest))
}

/**
 * The sign-in prompt's button. The modal sign-in (AuthServiceContract) is not among the app's
 * definitions yet, so it reloads the quest, as after a sign-in from the menu.
 */
internal suspend fun QuestViewModel.authorize(context: Context) {
    reloadQuest()
}

/**
 * Reads the completed stages again each time the page is collected (on resume) and updates the
 * page with them; a failure is only logged.
 */
internal fun QuestViewModel.stageUpdates(): Flow<List<Long>> =
    flow { emit(complete()) }
        .onEach { updateStages(it) }
        .catch { logStageUpdateError(it) }
