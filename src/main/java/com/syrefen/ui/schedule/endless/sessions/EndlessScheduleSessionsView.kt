package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.MapPagesBinding
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import com.syrefen.ui.session.SessionKey
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.util.Date
import com.syrefen.ui.schedule.endless.sessions.SchedulePosition as ScrollPosition

/**
 * Schedule screen view that builds its list from the layout and leaves loading to the presenter,
 * which it starts when attached and stops when detached. The month above the list opens the
 * calendar, whose dates jump the list to their day.
 */
class EndlessScheduleSessionsView(
    context: Context
) : ConstraintLayout(context, null, 0), ScreenViewEventSource
{
    lateinit var presenter: SessionsContract

    private val binding: MapPagesBinding

    private val items = EndlessScheduleAdapter(this)

    /**
     * The list position of each day's header, by the day's midnight (GMT, as the schedule keeps
     * its wall-clock times).
     */
    var filters: Map<Date, Int>

    var sessionsByDay: LinkedHashMap<Any, Any>

    override val screenViewEvent: ScreenViewEvent

    init {
        // Passing this as root attaches the inflated layout here, so the child views are looked up
        // on this view right after.
        LayoutInflater.from(this.context).inflate(2131558556, this)

        // Every child view of the layout is required
        val monthView = a5_2.a(2131363080, this) as EndlessScheduleMonthView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363080))
        val progress = a5_2.a(2131365645, this) as CircularProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365645))
        val recycler = a5_2.a(2131365972, this) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365972))
        val divider = a5_2.a<View>(2131365981, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365981))

        binding = MapPagesBinding(this, monthView, null, progress, recycler, divider, 3)
        filters = emptyMap()
        sessionsByDay = LinkedHashMap()
        screenViewEvent = ScreenViewEvent("Schedule", null)

        monthView.setOnClickListener { openCalendar() }
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler.adapter = items
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateMonth()
        })
    }

    val monthView get() = binding.firstView as EndlessScheduleMonthView

    val list get() = binding.fourthView as RecyclerView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter as EndlessScheduleBinder).bind(this)
    }

    override fun onDetachedFromWindow() {
        (presenter as EndlessScheduleBinder).unbind()
        super.onDetachedFromWindow()
    }

    /**
     * Shows the schedule's days, each a header over its sessions; with no sessions the list, the
     * month and the divider hide (the divider keeps its space).
     */
    fun setDays(days: List<EndlessSchedulePagerComponent.Day>) {
        (binding.thirdView as View).visibility = View.GONE
        val rows = days.flatMap { day -> listOf<Any>(day) + day.sessions }
        filters = rows.withIndex()
            .filter { it.value is EndlessSchedulePagerComponent.Day }
            .associate { (it.value as EndlessSchedulePagerComponent.Day).date to it.index }
        items.setRows(rows)
        val visibility = if (days.isEmpty()) View.GONE else View.VISIBLE
        list.visibility = visibility
        monthView.visibility = visibility
        (binding.fifthView as View).visibility = if (days.isEmpty()) View.INVISIBLE else View.VISIBLE
        updateMonth()
    }

    /**
     * Scrolls the list so that the header of the given day is at its top. Returns false when the
     * day has no sessions.
     */
    fun scrollToDate(date: Date): Boolean {
        val position = filters[date] ?: return false
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        monthView.setMonth(date)
        return true
    }

    /**
     * The day of the first visible row (the first day before the list is laid out), or null with
     * no sessions.
     */
    val currentDate: Date?
        get() {
            if (items.itemCount == 0) return null
            val position = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            return items.dayAt(if (position == RecyclerView.NO_POSITION) 0 else position).date
        }

    // Position and offset of the first visible item, or null when it isn't laid out
    val scrollPosition: ScrollPosition?
        get() {
            val recycler = binding.fourthView as RecyclerView
            val manager = recycler.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            val view = manager.findViewByPosition(firstVisibleItemPosition) ?: return null
            // The offset is measured from the list's content top. For example, a decorated top of
            // 40, a margin of 8 and padding of 12 give 20.
            val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

            return ScrollPosition(
                firstVisibleItemPosition,
                manager.getDecoratedTop(view) - topMargin - recycler.paddingTop,
                System.currentTimeMillis()
            )
        }

    private fun updateMonth() {
        currentDate?.let { monthView.setMonth(it) }
    }

    private fun openCalendar() {
        EndlessScheduleDialog(context, this, ContextThemeWrapper(context, context.theme)).show()
    }

    /**
     * The days that have sessions, by their start.
     */
    val sessionDates: Set<Date> get() = filters.keys

    fun onFavoriteClick(item: model.ScheduleItem, isFavorite: Boolean) = (presenter as EndlessScheduleBinder).onFavoriteClick(item, isFavorite)

    fun onSessionClick(item: model.ScheduleItem, title: String) {
        flow.a_2.c(this).e(SessionKey((presenter as EndlessScheduleBinder).parent.eventId, item.serverId, title))
    }
}
