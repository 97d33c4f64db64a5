/*
 * Hosts the screen for editing a meeting's time interval. It inflates its layout into itself and
 * connects the close and save buttons, the interval picker and the toolbar menu to listeners. It
 * also exposes setters that fill in the title, the picker and the save button's state. The
 * presenter must be assigned before onResume, where it is cast to
 * MeetingsIntervalSelectionPresenter and given this view; onEnter reverses that by clearing the
 * presenter's view.
 */
package com.syrefen.meetings.ui.interval

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.meetings.R
import databinding.IntervalEditBinding
import flow.o_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.D_2

class IntervalEditView(
    context: o_2
) : LinearLayout(context, null, 0), FlowNavigator,
    ScreenViewEventSource {

    val binding = IntervalEditBinding.inflate(LayoutInflater.from(context), this)

    override val screenViewEvent = ScreenViewEvent("Meetings: Edit meeting time interval", null)

    /**
     * Assigned from outside after construction; reading it in onResume or onEnter before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: IntervalPresenter

    init {
        fitsSystemWindows = true
        orientation = VERTICAL

        binding.closeButton.setOnClickListener(IntervalClickListener(this, 0))
        binding.picker.setOnSelectedIntervalChangedListener(IntervalMenuItemListener(this))
        binding.toolbar.setOnMenuItemClickListener(IntervalMenuItemListener(this))
        binding.saveButton.setOnClickListener(IntervalClickListener(this, 1))
    }

    override fun onResume() {
        (presenter as MeetingsIntervalSelectionPresenter).bind(this)
    }

    override fun onEnter() {
        // Stops the presenter's running work and detaches this view from it
        val presenter = presenter as MeetingsIntervalSelectionPresenter
        D_2.k(presenter.scope.coroutineContext)
        presenter.view = null
    }

    override fun onExit() = Unit

    override fun onPause() = Unit

    override fun onRemove() = Unit

    override suspend fun prepare() = Unit

    fun setDay(day: Date) {
        // Formats in GMT, like the picker's time labels, so the device's own time zone never
        // shifts the day shown in the title.
        val timeZone = TimeZone.getTimeZone("GMT")
        val formatter: DateFormat = SimpleDateFormat(context.getString(R.string.date_day_time_format), Locale.getDefault())
        formatter.timeZone = timeZone
        binding.toolbar.title = formatter.format(day)
    }

    fun setInterval(items: List<Date>) {
        // Preselects the whole range from the first item to the last; an empty list makes first()
        // throw NoSuchElementException.
        binding.picker.setIntervals(items, items.first(), items.last())
    }

    fun setSaveButtonEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }
}
