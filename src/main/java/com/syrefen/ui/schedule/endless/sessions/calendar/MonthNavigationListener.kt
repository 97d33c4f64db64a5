/*
 * Handles month arrow clicks: direction 0 steps one month back, any other value one month forward,
 * from the yearMonth of what X() returns; a null result changes nothing.
 */
package com.syrefen.ui.schedule.endless.sessions.calendar

import android.view.View
import com.kizitonwose.calendar.view.CalendarView

internal class MonthNavigationListener(
    private val calendarView: EndlessScheduleCalendarView,
    private val direction: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (direction) {
            0 -> {
                with (calendarView.binding.calendar as CalendarView) {
                    // The adapter comes from bindCalendarDates; until then the click does nothing.
                    if (adapter == null) {
                        return@with
                    }

                    X()?.run { a0(yearMonth.minusMonths(1L)) }
                }
            }

            else -> {
                with (calendarView.binding.calendar as CalendarView) {
                    if (adapter == null) {
                        return@with
                    }

                    X()?.run { a0(yearMonth.plusMonths(1L)) }
                }
            }
        }
    }
}
