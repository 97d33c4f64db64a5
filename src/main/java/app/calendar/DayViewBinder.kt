/*
 * Renders one calendar day into a reusable cell. bind checks that the value is a CalendarDay,
 * turns its date into a Date at UTC midnight and sets the cell's text, visibility, enabled,
 * selected and dimmed state from the SessionsCalendar held as the calendar's dayBinder. dayView
 * must be assigned before the first bind, because the container is built from it then and kept for
 * later binds.
 */
package app.calendar

import android.view.View
import android.widget.TextView
import androidx.compose.foundation.pager.o_2
import com.syrefen.service.BranchInvoker
import com.syrefen.ui.schedule.endless.sessions.calendar.SessionsCalendar
import com.google.common.reflect.m_2
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date

class DayViewBinder(val calendar: CalendarState) {
    lateinit var dayView: View
    lateinit var viewContainer: o_2
    var data: Any? = null

    fun bind(data: Any?) {
        this.data = data
        val dayBinder = calendar.dayBinder
        if (!::viewContainer.isInitialized) {
            viewContainer = o_2(dayView, BranchInvoker(dayBinder as SessionsCalendar, 15))
        }
        val boundView = dayView
        // data is stored before this check, so a rejected value still replaces the previous one
        // before the IllegalArgumentException.
        require(data is CalendarDay) { "Invalid day type: $data" }

        boundView.setTag(data.a().hashCode())
        val container = viewContainer
        val sessionsCalendar = dayBinder as SessionsCalendar
        val dayDate = Date(data.a().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
        container.z = data
        val root = container.v as View
        // INVISIBLE keeps the cell's layout space, so hidden days still hold their place in the
        // grid.
        root.visibility = if (data.b() != DayPosition.MonthDate) View.INVISIBLE else View.VISIBLE
        val binding = container.y as m_2
        (binding.w as TextView).text = data.a().dayOfMonth.toString()
        (binding.w as TextView).isEnabled = data.a() >= container.x as LocalDate
        val hasSessions = sessionsCalendar.sessionDates.contains(dayDate)
        // The indicator's visibility is written only when the cached flag u changes, so rebinding
        // with the same state skips that write.
        if (container.u != hasSessions) {
            container.u = hasSessions
            (binding.x as View).visibility = if (hasSessions) View.VISIBLE else View.INVISIBLE
        }
        val selectedDate = sessionsCalendar.selectedDate
        root.isSelected = dayDate == selectedDate
        // Days before the selected date are drawn at 30% opacity, and the selected day and later
        // days at full opacity.
        if (dayDate < selectedDate) {
            ((container.y as m_2).x as View).alpha = 0.3f
        } else {
            ((container.y as m_2).x as View).alpha = 1f
        }
        root.invalidate()


    }

}
