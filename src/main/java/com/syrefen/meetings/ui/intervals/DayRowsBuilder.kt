package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.ui.DateRangeFilter
import com.syrefen.meetings.ui.MeetingDay

internal fun MeetingsIntervalsSettingsModel.buildDayRows(
    days: List<MeetingDay>,
    daysIntervalsMap: Map<Long, List<DateRangeFilter>>,
    defaultIntervalsAll: Boolean,
    selectedDay: Long
): Pair<List<MeetingsIntervalsSettings.Day>, List<MeetingsIntervalsSettings.Row>> {
    val outputDays = mutableListOf<MeetingsIntervalsSettings.Day>()
    val outputRows = mutableListOf<MeetingsIntervalsSettings.Row>()

    days.forEach { day ->
        val intervals = daysIntervalsMap[day.id] ?: emptyList()
        // Order matters: a day with no entry or an empty list is EMPTY first, and a full day
        // counts as DEFAULT_FULL only while defaultIntervalsAll is false.
        val status: MeetingsIntervalsSettings.Status = when {
            intervals.isEmpty() -> MeetingsIntervalsSettings.Status.EMPTY
            !defaultIntervalsAll && isDayFull(intervals, day) -> MeetingsIntervalsSettings.Status.DEFAULT_FULL
            isDayFull(intervals, day) -> MeetingsIntervalsSettings.Status.FULL
            else -> MeetingsIntervalsSettings.Status.CUSTOM
        }
        val selected = day.id == selectedDay

        outputDays += MeetingsIntervalsSettings.Day(day.id, day.start, status, selected)

        // Rows are built only for the selected day. If no day matches, the row list stays empty
        // while the day cells are still built.
        if(day.id == selectedDay) {
            outputRows += MeetingDayStatus(status)

            // The selected day's rows are laid out as the status, then an action for EMPTY or
            // DEFAULT_FULL, then its intervals in list order, then an add item unless the day is
            // full.
            if(status == MeetingsIntervalsSettings.Status.EMPTY || status == MeetingsIntervalsSettings.Status.DEFAULT_FULL) {
                outputRows += MeetingDayAction(status)
            }

            intervals
                .map { interval ->
                    MeetingsIntervalsSettings.Interval(
                        selectedDay,
                        interval.startInterval,
                        interval.endInterval
                    )
                }
                .forEach { interval -> outputRows += interval }

            if (status != MeetingsIntervalsSettings.Status.FULL && status != MeetingsIntervalsSettings.Status.DEFAULT_FULL) {
                outputRows += MeetingsIntervalsSettings.AddItem
            }
        }
    }

    return Pair(outputDays, outputRows)
}
