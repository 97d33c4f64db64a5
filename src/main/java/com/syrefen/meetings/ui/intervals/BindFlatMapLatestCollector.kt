package com.syrefen.meetings.ui.intervals

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Emits the day cells and rows for the selected day, rebuilt whenever the days,
 * the intervals or the configured flag of the current profile change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun MeetingsIntervalsSettingsModel.bind(
    collector: FlowCollector<Pair<List<Day>, List<MeetingsIntervalsSettings.Row>>>,
    selectedDay: Long
) {
    // combine emits nothing until all three flows have emitted once, so null days or intervals
    // never reach the builder. flatMapLatest drops the configured flag of the previous profile as
    // soon as the profile id changes.
    collector.emitAll(
        combine(
            intervals.daysState.filterNotNull(),
            intervals.intervalsState.filterNotNull(),
            profileRepository.observeProfileId(meetingId).flatMapLatest { profileId ->
                observeIntervalsConfigured(profileId)
            }
        ) { days, intervalsDays, configured ->
            buildDayRows(days, intervalsDays, configured, selectedDay)
        }
    )
}
