/*
 * Reloads the quest screen: shows loading, then runs the quest, completed-stage and status loads
 * concurrently, and in Course mode the course-mode and stage loads too, then publishes the
 * combined result as a success state. In Course mode a missing profile yields an empty state
 * before any load starts. Other failures are logged and mapped to a view state.
 */
package com.syrefen.quests.quest

import com.syrefen.quests.QuestMode
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.Logger2

// The loads' scope sits inside the try: a failed load fails the scope, which rethrows it here.
internal suspend fun QuestViewModel.reloadQuestBody() {
    try { coroutineScope {
        state.value = LoadingState

        if (course.mode == QuestMode.Course) {
            val profileId = appState.eventId

            // -1 marks a profile that is not stored locally
            val profileExists = profile.getProfileId(profileId) != -1L

            if (profileExists.not()) {
                state.value = EmptyState
                return@coroutineScope
            }
        }

        val quest = async { quest() }
        val complete = async { complete() }
        val status = async { status() }
        val courseMode = if (course.mode == QuestMode.Course) async { courseMode() } else null
        val stages = if (course.mode == QuestMode.Course) async { stages() } else null

        val complete_ = complete.await()
        val quest_ = quest.await()
        val status_ = status.await()
        val courseMode_ = courseMode?.await()
        val questData = QuestData(quest_, status_, courseMode_)

        // The stages result is unused; joining only makes publishing wait until that load
        // finishes.
        stages?.join()

        this@reloadQuestBody.quest.value = questData
        this@reloadQuestBody.completeCourseStages.value = complete_
        state.value = buildSuccessState(questData, complete_)

        analytics.trackCourseOpened(
            questData.quest.id,
            questData.quest.name,
            course.trackId,
            course.subtitle,
            course.source
        )
    } } catch (e: CancellationException) {
        // Rethrown so cancellation still stops the coroutine; otherwise the Throwable branch would
        // turn it into a view state.
        throw e
    } catch (e: Throwable) {
        Logger2.h("Quest", "Unable to load a quest: $e")
        // Checks run in order, so an error matching both goes to EmptyState.
        val viewState = when {
            w3_2.d(e) -> EmptyState
            w3_2.a(e) -> ProgressState
            else -> QuestLoadError(e)
        }
        state.value = viewState
    }
}
