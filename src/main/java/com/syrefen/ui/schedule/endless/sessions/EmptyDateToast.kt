/*
 * Builds a date callback that ignores the date and shows a short empty-date toast in the calendar
 * view's context.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.widget.Toast
import com.syrefen.R
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarView2
import java.util.Date

internal fun EmptyDateToast(calendarView: CalendarView2) = { _: Date ->
  Toast.makeText(calendarView.context, R.string.schedule_session_empty_date, Toast.LENGTH_SHORT).show()
}
