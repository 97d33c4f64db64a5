package com.syrefen.meetings.ui

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The meeting days and the profile's intervals per day, shared by the intervals screens of one
 * event while they are edited.
 */
class IntervalStore {
    val daysState = MutableStateFlow<List<MeetingDay>?>(null)

    val intervalsState = MutableStateFlow<Map<Long, List<DateRangeFilter>>?>(null)

    /** Whether the days and intervals were loaded from the server into this store. */
    var dataLoaded = false

    /** The intervals as loaded, to tell whether any day was changed since. */
    var initialDayIntervals: Map<Long, List<DateRangeFilter>>? = null

    val days: List<MeetingDay>?
        get() = daysState.value

    val dayIntervals: Map<Long, List<DateRangeFilter>>?
        get() = intervalsState.value

    fun updateIntervals(dayIntervals: Map<Long, List<DateRangeFilter>>) {
        intervalsState.value = dayIntervals
    }
}
