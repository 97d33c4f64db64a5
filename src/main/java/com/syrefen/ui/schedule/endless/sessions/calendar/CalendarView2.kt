package com.syrefen.ui.schedule.endless.sessions.calendar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import java.util.SortedSet

/**
 * The schedule's calendar: the months from the first to the last day with sessions, a page each,
 * under the shown month's name. A day with sessions is marked; tapping a day hands its midnight
 * (UTC, as the schedule's days are kept) to the date action, or to the empty date action when the
 * day has none.
 */
class CalendarView2(context: Context) : LinearLayout(context) {

    private val title = TextView(context).apply { gravity = Gravity.CENTER }

    val calendar = CalendarView(context)

    private var dates: Set<Date> = emptySet()

    private var selectedDate: Date? = null

    private var dateClickAction: (Date) -> Unit = {}

    private var emptyDateClickAction: (Date) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(calendar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        calendar.dayViewResource = R.layout.calendar_day
        calendar.monthScrollListener = { month ->
            title.text = month.yearMonth.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()) +
                " " + month.yearMonth.year
        }
        calendar.dayBinder = object : MonthDayBinder<DayContainer> {
            override fun create(view: View) = DayContainer(view)

            override fun bind(container: DayContainer, data: CalendarDay) = container.bind(data)
        }
    }

    private fun CalendarDay.toDate() = Date(date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())

    inner class DayContainer(view: View) : ViewContainer(view) {
        private val text = view.findViewById<TextView>(R.id.calendar_day_text) as TextView
        private lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                val date = day.toDate()
                if (date in dates) dateClickAction(date) else emptyDateClickAction(date)
            }
        }

        fun bind(day: CalendarDay) {
            this.day = day
            text.text = day.date.dayOfMonth.toString()
            // Days outside the month keep their cell but show nothing.
            view.visibility = if (day.position == DayPosition.MonthDate) View.VISIBLE else View.INVISIBLE
            val date = day.toDate()
            text.isEnabled = date in dates
            view.isSelected = date == selectedDate
        }
    }

    /**
     * [dates] must not be empty; the calendar opens at the month of [selected] (or of the first
     * date).
     */
    fun setDates(dates: SortedSet<Date>, selected: Date?) {
        this.dates = dates
        selectedDate = selected
        fun month(date: Date) = YearMonth.from(LocalDate.ofInstant(Instant.ofEpochMilli(date.time), ZoneOffset.UTC))
        calendar.setup(month(dates.first()), month(dates.last()), DayOfWeek.MONDAY)
        calendar.scrollToMonth(month(selected ?: dates.first()))
    }

    fun setDateClickAction(action: (Date) -> Unit) {
        dateClickAction = action
    }

    fun setEmptyDateClickAction(action: (Date) -> Unit) {
        emptyDateClickAction = action
    }
}
