/*
 * Sets up the calendar for sorted session dates: the months of the earliest and latest dates bound
 * a Monday-first month adapter, then the dates are stored on the view and the calendar moves to
 * the given month.
 */
package com.syrefen.ui.schedule.endless.sessions.calendar

import adapter.MonthAdapter
import com.google.android.gms.internal.mlkit_vision_barcode.d5_2
import com.google.android.gms.internal.mlkit_vision_common.N2_2
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager
import java.time.DayOfWeek
import java.time.YearMonth
import java.util.Date
import java.util.SortedSet

internal fun CalendarPresenterImpl.bindCalendarDates(
    view: CalendarScreen,
    month: YearMonth,
    dates: SortedSet<Date>
) {
    // The dates must not be empty, since first() and last() throw NoSuchElementException on an
    // empty set.
    firstMonth = d5_2.b(N2_2.a(dates.first()))
    lastMonth = d5_2.b(N2_2.a(dates.last()))

    val calendarView = view as EndlessScheduleCalendarView

    with (calendarView.binding.calendar as CalendarView) {
        val start = firstMonth
        val end = lastMonth
        val firstDayOfWeek = DayOfWeek.MONDAY

        check(end >= start) { "start: $start is greater than end: $end" }

        F0 = start
        G0 = end
        H0 = firstDayOfWeek

        val scrollListener = B0
        // Removing before adding keeps the listener registered only once when this runs again.
        removeOnScrollListener(scrollListener)
        addOnScrollListener(scrollListener)
        layoutManager = MonthCalendarLayoutManager(this@with)
        adapter = MonthAdapter(this@with, outDateStyle, start, end, firstDayOfWeek)
    }

    calendarView.dates = dates
    (calendarView.binding.calendar as CalendarView).Z(month)
}
