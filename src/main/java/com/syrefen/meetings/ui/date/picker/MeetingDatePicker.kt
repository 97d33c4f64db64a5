/*
 * Two-wheel picker that shows meeting days and time slots and reports the user's choice as a
 * position. setDays and setTime turn item lists into labelled wheel items, formatting each date
 * with a GMT formatter. They then hand the items, with the index of the first selected one, to the
 * matching adapter. Each adapter is bound to its wheel in init and forwards selections to
 * onDaySelectedListener or onTimeSelectedListener, which the owner sets after construction.
 */
package com.syrefen.meetings.ui.date.picker

import com.syrefen.R
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.aigestudio.wheelpicker.WheelPicker
import com.syrefen.meetings.ui.date.StartDateItem
import com.syrefen.meetings.ui.date.StatusItem
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import interval.LabeledTime
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import wheel.WheelAdapter
import wheel.WheelItem

class MeetingDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val dayAdapter = WheelAdapter()

    private val timeAdapter = WheelAdapter()

    /**
     * Both formatters are set to GMT, so a date is labelled by its GMT clock time whatever the
     * device zone. An instant at 23:30 GMT reads 23:30 on a device set to GMT+3 too, not 02:30 the
     * next day. The locale still follows the device.
     */
    private val dateFormat = SimpleDateFormat(context.getString(R.string.meetings_dialog_date_format), Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private val timeFormat = TimeFormat(context, R.string.meetings_dialog_time_format).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private val dayIcon = BitmapFactory.decodeResource(resources, R.drawable.round_access_time_16)

    private val timeIcon = BitmapFactory.decodeResource(resources, R.drawable.round_schedule_16)

    /**
     * Nullable and read on each selection, so selections made before a listener is set are
     * dropped.
     */
    var onDaySelectedListener: ((Int) -> Unit)? = null

    var onTimeSelectedListener: ((Int) -> Unit)? = null

    private val binding: D1

    init {
        // Inflating with this view as parent attaches the layout's children to it. Each lookup
        // below throws if its id is missing; the guideline and the holder are only checked, not
        // kept.
        LayoutInflater.from(context).inflate(R.layout.picker_layout, this)

        val icon: ImageView = a5_2.a(R.id.icon, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        a5_2.a<Guideline>(R.id.guideline, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.guideline))
        val dayPicker: WheelPicker = a5_2.a(R.id.dayPicker, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.dayPicker))
        a5_2.a<FrameLayout>(R.id.timePickerHolder, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.timePickerHolder))
        val timePicker: WheelPicker = a5_2.a(R.id.timePicker, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.timePicker))

        binding = D1(this, icon, dayPicker, timePicker)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Each adapter and its wheel are linked both ways: the adapter holds the wheel, and the
        // wheel uses the adapter.
        dayAdapter.apply {
            wheel = dayPicker

            dayPicker.setAdapter(this)
        }

        timeAdapter.apply {
            wheel = timePicker

            timePicker.setAdapter(this)
        }

        // Wrapping the public listeners lets them be replaced or cleared later without touching
        // the adapters.
        dayAdapter.apply {
            listener = { onDaySelectedListener?.invoke(it) }
        }

        timeAdapter.apply {
            listener = { onTimeSelectedListener?.invoke(it) }
        }
    }

    /**
     * Each wheel item keeps the raw date next to its formatted label. For three slots where the
     * second and third are selected, indexOfFirst gives 1; with none selected, it gives -1.
     */
    fun setTime(time: List<StatusItem>) {
        val items = time.asSequence()
            .map { LabeledTime(timeFormat.format(it.date), it.date) }
            .map { WheelItem(it) }
            .toList()

        // Preselect the first selected entry, or none
        timeAdapter.setItems(time.indexOfFirst { it.selected }, items, false)
    }

    /**
     * Same steps as setTime, but labels each entry with the day format.
     */
    fun setDays(days: List<StartDateItem>) {
        val items = days.asSequence()
            .map { LabeledTime(dateFormat.format(it.date), it.date) }
            .map { WheelItem(it) }
            .toList()

        // Preselect the first selected entry, or none
        dayAdapter.setItems(days.indexOfFirst { it.selected }, items, false)
    }
}
