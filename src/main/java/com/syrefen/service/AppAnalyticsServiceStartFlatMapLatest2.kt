/*
 * Forwards every value the profile repository emits for the given profile id into the collector,
 * suspending until that flow ends.
 */
package com.syrefen.service

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun AppAnalyticsService.startFlatMapLatest2(
    collector: FlowCollector<Any?>,
    currentProfileId: Long
) {
    collector.emitAll(
        profileRepository
            .observeProfileById(currentProfileId)
    )
}
