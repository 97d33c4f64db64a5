/*
 * Stores a new completed-stage list and rebuilds the success state, first comparing it with the
 * previous list to maybe emit a finish event or refetch status; does nothing without a loaded
 * quest.
 */
package com.syrefen.quests.quest


internal suspend fun QuestViewModel.updateStages(
    complete: List<Long>
) {
    val questData = quest.value ?: return

    completeCourseStages.value?.also {
        val quest_ = questData.quest

        val wasCompleted = it.containsAll(quest_.stages.map { it.id })
        val completed = complete.containsAll(quest_.stages.map { it.id })

        // Example: with stages 1 and 2, old [1] and new [1,2] emit the event if enabled, while old
        // [1,2] and new [1] refetch status.
        if (quest_.finalScreen.enabled && wasCompleted.not() && completed) {
            events.emit(
                QuestFinished(
                    quest_.name,
                    quest_.finalScreen.title,
                    quest_.finalScreen.text
                )
            )
        } else if (wasCompleted && completed.not()) {
            val status = courseApi.getStatus(quest_.id, course.trackId)
            quest.value = questData.copy(status = status)
        }
    }

    completeCourseStages.value = complete

    val questData_ = quest.value ?: questData

    state.value = buildSuccessState(questData_, complete)
}
