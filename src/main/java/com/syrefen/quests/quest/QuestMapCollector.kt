package com.syrefen.quests.quest

import com.syrefen.api.ScormApi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the course for every incoming value and passes the result on.
 */
internal class QuestMapCollector(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: QuestViewModel,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val courseApi = viewModel.courseApi
        val course = viewModel.course

        // courseApi must be a ScormApi or the cast throws; the course is fetched again for every
        // value.
        upstream.emit(courseApi.getCourse(course.questId, course.trackId))
    }
}
