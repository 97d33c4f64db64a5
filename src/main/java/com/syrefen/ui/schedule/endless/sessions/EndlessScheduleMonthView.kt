package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The month of the schedule's first visible day, above the list; tapping it opens the calendar.
 */
class EndlessScheduleMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Set while the label animates to a new month.
     */
    var isAnimating = false

    private val format = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    fun setMonth(date: Date) {
        val month = format.format(date).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        if (text.toString() != month) text = month
    }
}
