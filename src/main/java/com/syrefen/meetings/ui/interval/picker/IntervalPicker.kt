/*
 * Shows two wheel pickers, one for a start time and one for an end time, and reports the chosen
 * pair to a single listener. setIntervals formats each Date in GMT into a labeled wheel item. It
 * then splits the list so the start wheel offers every time but the last and the end wheel every
 * time but the first, with the current selection mapped onto each wheel. Each adapter gets a
 * callback built with this picker and its own wheel code, and notifyIntervalChanged passes a pair
 * on only when both ends are present.
 */
package com.syrefen.meetings.ui.interval.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.aigestudio.wheelpicker.WheelPicker
import com.syrefen.meetings.R
import com.syrefen.ui.text.TimeFormat
import interval.Interval
import interval.IntervalChangedListener
import interval.IntervalPickerCallback
import interval.LabeledTime
import java.util.Date
import java.util.TimeZone
import wheel.WheelAdapter
import wheel.WheelItem

internal class IntervalPicker(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Only one listener is kept: setting another replaces it, and changes reported before any is
     * set are dropped.
     */
    private var listener: IntervalChangedListener? = null

    val endPickerAdapter = WheelAdapter()
    val startPickerAdapter = WheelAdapter()

    private val timeFormat = TimeFormat(context, R.string.time_format_time).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_interval, this)

        val guideLine = findViewById<Guideline>(R.id.guideline)
        val endPicker = findViewById<WheelPicker>(R.id.picker_end)
        val selectionFrame = findViewById<FrameLayout>(R.id.selection_frame)
        val startPicker = findViewById<WheelPicker>(R.id.picker_start)
        // Fails the same way a generated view binding does when the layout lacks a view
        if (guideLine == null || endPicker == null || selectionFrame == null || startPicker == null) {
            val missingId = when {
                guideLine == null -> R.id.guideline
                endPicker == null -> R.id.picker_end
                selectionFrame == null -> R.id.selection_frame
                else -> R.id.picker_start
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        startPickerAdapter.wheel = startPicker
        startPicker.setAdapter(startPickerAdapter)
        endPickerAdapter.wheel = endPicker
        endPicker.setAdapter(endPickerAdapter)

        startPickerAdapter.callback = IntervalPickerCallback(this, 0)
        endPickerAdapter.callback = IntervalPickerCallback(this, 1)

        // In the layout editor both wheels get five sample times with index 3 selected, so the
        // preview shows filled wheels.
        if (isInEditMode) {
            val test = listOf(
                WheelItem(LabeledTime("12:00", Date())),
                WheelItem(LabeledTime("13:00", Date())),
                WheelItem(LabeledTime("14:00", Date())),
                WheelItem(LabeledTime("15:00", Date())),
                WheelItem(LabeledTime("16:00", Date())))
            startPickerAdapter.setItems(3, test, true)
            endPickerAdapter.setItems(3, test, true)
        }
    }

    fun notifyIntervalChanged(start: Date?, end: Date?) {

        if (start != null && end != null) {
            listener?.invoke(start, end)
        }
    }

    fun setIntervals(
        items: List<Date>,
        selectedStart: Date,
        selectedEnd: Date
    ) {
        val labeledTimes = items.map { LabeledTime(timeFormat.format(it), it) }
        val wheelItems = labeledTimes.map { WheelItem(it) }
        // First item at or after selectedStart; indexOfFirst gives -1 when no item qualifies.
        val startTimeIndex = wheelItems.indexOfFirst { it.item.time.time >= selectedStart.time }
        // Last item at or before selectedEnd, counted in the full list rather than in the end
        // wheel's sublist.
        val endTimeIndex = wheelItems.indexOfLast { it.item.time.time <= selectedEnd.time }
        // With items 12:00, 13:00 and 14:00 and a selection from 12:00 to 14:00, the start wheel
        // gets 12:00 and 13:00 at index 0. The end wheel gets 13:00 and 14:00 at index 2 - 1 = 1,
        // so a start can never be the last time and an end never the first.
        if (items.size > 1) {
            // The end wheel starts at the second item, so its index is shifted by one
            startPickerAdapter.setItems(startTimeIndex, wheelItems.subList(0, items.size - 1), true)
            endPickerAdapter.setItems(endTimeIndex - 1, wheelItems.subList(1, items.size), true)
        } else {
            startPickerAdapter.setItems(startTimeIndex, wheelItems, true)
            endPickerAdapter.setItems(endTimeIndex, wheelItems, true)
        }
    }

    val selectedInterval: Interval?
        get() {
            // Null when either wheel has no selected item, so callers get both ends or nothing.
            val start = startPickerAdapter.selectedItem()?.item?.time ?: return null
            val end = endPickerAdapter.selectedItem()?.item?.time ?: return null
            return Interval(start, end)
        }

    fun setOnSelectedIntervalChangedListener(onSelectedIntervalChangedListener: IntervalChangedListener) {
        listener = onSelectedIntervalChangedListener
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
