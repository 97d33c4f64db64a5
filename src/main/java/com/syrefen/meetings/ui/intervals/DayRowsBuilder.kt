/*
 * Turns the days and the per-day interval map into one cell per day plus the detail rows of the
 * selected day, returned as a pair. Each day gets a status from its intervals, and only the day
 * whose id equals selectedDay adds rows.
 */
package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.ui.DateRangeFilter
import com.syrefen.meetings.ui.MeetingDay

internal fun MeetingsIntervalsSettingsModel.buildDayRows(
    days: List<MeetingDay>,
    daysIntervalsMap: Map<Long, List<DateRangeFilter>>,
    defaultIntervalsAll: Boolean,
    selectedDay: Long
): Pair<List<Day>, List<MeetingsIntervalsSettings.Row>> {
    val outputDays = mutableListOf<Day>()
    val outputRows = mutableListOf<MeetingsIntervalsSettings.Row>()

    days.forEach { day ->
        val intervals = daysIntervalsMap[day.id] ?: emptyList()
        // Order matters: a day where isDayFull holds gets DEFAULT_FULL while defaultIntervalsAll
        // is false and FULL only when it is true; a day missing from the map is EMPTY.
        val status: MeetingsIntervalsSettings.Status = when {
            intervals.isEmpty() -> MeetingsIntervalsSettings.Status.EMPTY
            !defaultIntervalsAll && isDayFull(intervals, day) -> MeetingsIntervalsSettings.Status.DEFAULT_FULL
            isDayFull(intervals, day) -> MeetingsIntervalsSettings.Status.FULL
            else -> MeetingsIntervalsSettings.Status.CUSTOM
        }
        val selected = day.id == selectedDay

        outputDays += Day(day.id, day.start, status, selected)

        if(day.id == selectedDay) {
            outputRows += DayStatusRow(status)

            if(status == MeetingsIntervalsSettings.Status.EMPTY || status == MeetingsIntervalsSettings.Status.DEFAULT_FULL) {
                outputRows += DayActionRow(status)
            }

            // Each interval becomes a row tagged with selectedDay, in the list's order.
            intervals
                .map { interval ->
                    Interval(
                        selectedDay,
                        interval.startInterval,
                        interval.endInterval
                    )
                }
                .forEach { interval -> outputRows += interval }

            // Full days, of either kind, get no add row.
            if (status != MeetingsIntervalsSettings.Status.FULL && status != MeetingsIntervalsSettings.Status.DEFAULT_FULL) {
                outputRows += AddItem
            }
        }
    }

    return Pair(outputDays, outputRows)
}
