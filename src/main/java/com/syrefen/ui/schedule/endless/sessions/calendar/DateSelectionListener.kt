/*
 * Passes a date to the view's date callback for kind 0, else to its month callback; unset
 * callbacks drop it.
 */
package com.syrefen.ui.schedule.endless.sessions.calendar

import java.util.Date

internal class DateSelectionListener(
    private val calendarView: EndlessScheduleCalendarView,
    private val kind: Int
) : (Date) -> Unit {

    override fun invoke(date: Date) {
        when (kind) {
            0 -> calendarView.onDateSelected?.invoke(date)
            else -> calendarView.onMonthSelected?.invoke(date)
        }
    }
}
