package com.syrefen.meetings.ui.intervals

import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

/**
 * Checks if intervals of the selected day can be applied to all days.
 * 
 * Returns false when intervals are already configured, when no day is selected,
 * or when the intervals of the other days differ from their initial values or are empty.
 * Otherwise returns false when, for any other day, the selected day's first interval start
 * or last interval end fails the range check against that day's bounds.
 * 
 * @return true if the selected day's intervals can be used for all days, 
 *         false otherwise
 */
internal suspend fun MeetingsIntervalsSettingsModel.isIntervalsSuitableForAllDays(): Boolean {
    // Once the settings are configured, this always returns false.
    if (withContext(M_2.b) { isIntervalsConfigured() }) return false

    val day = selectedDay ?: return false
    // The selected day is removed from both maps, so only edits to other days count.
    val baseIntervals = intervals.dayIntervals?.toMutableMap()?.apply { remove(day) }
    val initialBase = intervals.initialDayIntervals?.toMutableMap()?.apply { remove(day) }

    // A map holding only the selected day leaves an empty base and returns false. Two null maps
    // compare equal and pass this check.
    if(initialBase != baseIntervals || (initialBase != null && initialBase.isEmpty())) return false

    val first = selectedDay?.let { intervals.dayIntervals?.get(it)?.firstOrNull()?.startInterval }
    val last = selectedDay?.let { intervals.dayIntervals?.get(it)?.lastOrNull()?.endInterval }

    // With no interval on the selected day, the bound check is skipped and the result is true.
    if(first != null && last != null) {
        intervals.days?.forEach { day ->
            val daySelected = selectedDay != null && day.id == selectedDay!!.toLong()
            if(!daySelected && (isWithinRange(day.start, first) || isWithinRange(last, day.end))) return false
        }
    }

    return true
}
