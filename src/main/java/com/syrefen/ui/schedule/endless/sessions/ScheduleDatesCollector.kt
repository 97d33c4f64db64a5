/*
 * Publishes the date keys of the layout cache's header index map by emitting them into the shared
 * flow that the model's debugMetaCache holds.
 */
package com.syrefen.ui.schedule.endless.sessions

import kotlinx.coroutines.flow.MutableSharedFlow as Q_2

internal class ScheduleDatesCollector(private val model: EndlessScheduleSessionsModel) {

    suspend fun collect(layouts: EndlessScheduleLayoutCache) {
        val dates = layouts.headerIndexes.keys
        (model.debugMetaCache.w as Q_2<Any?>).emit(dates)
    }

}
