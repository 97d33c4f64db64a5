package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.ui.DateRangeFilter

import java.util.Calendar
import java.util.TimeZone

/**
 * Applies the selected day's intervals to all other days.
 * 
 * This method takes the currently selected day's intervals and applies them
 * to all other days in the meeting.
 * 
 * The method:
 * 1. Gets the intervals for the selected day
 * 2. Creates a copy of these intervals for each other day
 * 3. Adjusts the date components to match each target day
 * 4. Updates the intervals map with the new configuration
 * 
 * If no intervals are set for the selected day, the method returns without changes.
 * If the days are not known, the intervals map is replaced with an empty one.
 * 
 * Side effects:
 * - Modifies the intervals map to apply the selected day's configuration to all days
 */
internal fun MeetingsIntervalsSettingsModel.setDefaultDayIntervalsToAllDays() {
    // A selected day with no entry leaves the map untouched.
    val defaultIntervals = intervals.dayIntervals?.get(selectedDay) ?: return

    // Only days in the days list are kept. Entries for any other ids are dropped. The selected day
    // keeps its own list as it is.
    val dayIntervals = intervals.days?.associate { day ->
        if(day.id == selectedDay) {
            day.id to defaultIntervals
        } else {
            day.id to defaultIntervals.map { range ->
                val startCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                val defaultCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                // Each copy keeps the interval's time of day but takes the year, month and day of
                // the target day's start, all in GMT. For example, 09:00–12:00 on 3 May applied to
                // a day starting on 5 May gives 09:00–12:00 on 5 May.
                defaultCalendar.time = day.start
                val selectDate = defaultCalendar[Calendar.DAY_OF_MONTH]
                val selectMonth = defaultCalendar[Calendar.MONTH]
                val selectYear = defaultCalendar[Calendar.YEAR]
                startCalendar.time = range.startInterval
                startCalendar[Calendar.DAY_OF_MONTH] = selectDate
                startCalendar[Calendar.MONTH] = selectMonth
                startCalendar[Calendar.YEAR] = selectYear
                val start = startCalendar.time
                endCalendar.time = range.endInterval
                endCalendar[Calendar.DAY_OF_MONTH] = selectDate
                endCalendar[Calendar.MONTH] = selectMonth
                endCalendar[Calendar.YEAR] = selectYear
                val end = endCalendar.time
                DateRangeFilter(start, end)
            }
        }
    }

    intervals.updateIntervals(dayIntervals ?: emptyMap())
}
