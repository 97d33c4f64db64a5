/*
 * Adjusts the Z_2 scroller according to a mode fixed at construction: each mode replaces some
 * inherited results with constants and passes the rest to the superclass. The secondary
 * constructor always uses mode 0 and takes its context from the layout manager's w field.
 */
package app.calendar

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.Z_2
import com.kizitonwose.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager

class CalendarSmoothScroller(context: Context, val mode: Int): Z_2(context) {

    constructor(calendarLayoutManager: MonthCalendarLayoutManager, position: Int) : this(
        calendarLayoutManager.w.context,0) {
        // The position is stored in the inherited field a.
        this.a = position
    }



    /**
     * Mode 1 returns 150 whatever dx is.
     */
    override fun j(dx: Int): Int {
        return when (mode) {
            1 -> 150
            else -> super.j(dx)
        }
    }

    override fun h(displayMetrics: DisplayMetrics): Float {
        return when (mode) {
            // At 400 dpi this gives 0.25, and the value shrinks as density rises.
            3 -> 100f / displayMetrics.densityDpi
            else -> super.h(displayMetrics)
        }
    }

    override fun k(): Int = when (mode) {
        0 -> -1
        else -> super.k()
    }

    /**
     * Mode 0 overrides both k and l with -1, while mode 2 overrides only l.
     */
    override fun l(): Int = when (mode) {
        0 -> -1
        2 -> -1
        else -> super.l()
    }

    override fun f(viewStart: View?, snapPreference: Int): Int {
        return when (mode) {
            0 -> super.f(viewStart, snapPreference)
            else -> super.f(viewStart, snapPreference)
        }
    }

    override fun g(viewEnd: View?, snapPreference: Int): Int {
        return when (mode) {
            0 -> super.g(viewEnd, snapPreference)
            else -> super.g(viewEnd, snapPreference)
        }
    }
}
