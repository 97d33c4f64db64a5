package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.MapPagesBinding
import com.syrefen.attendees.ui.pager.DispatchingClickListener
import com.syrefen.events.EventCourses
import com.syrefen.flow.NavComponent
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarPresenter
import com.syrefen.ui.schedule.tags.button.ScheduleFilterPresenter
import com.syrefen.ui.schedule.tags.button.ScheduleFilterView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.common.api.d_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.k6_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import dayitems.DayDelegate
import dayitems.FooterDelegate
import dayitems.HeaderDelegate
import kotlinx.coroutines.D_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scroll.ScrollAction
import sessionitems.CompactSessionDelegate
import sessionitems.SessionDelegate

/**
 * Schedule screen view that builds its list from the layout and leaves loading to the presenter,
 * which it starts in onAttach and stops in onDetach.
 */
class EndlessScheduleSessionsView(
    context: Context
) : ConstraintLayout(context, null, 0), SessionsScreen, NavComponent, ScreenViewEventSource
{
    lateinit var presenter: SessionsContract

    lateinit var calendarPresenter: CalendarPresenter

    private val binding: MapPagesBinding

    private val items: d_2

    var filters: Map<*, *>

    var sessionsByDay: LinkedHashMap<Any, Any>

    private val firstItemOffset: Int

    private val itemOffset: Int

    override val screenViewEvent: ScreenViewEvent

    init {
        // Passing this as root attaches the inflated layout here, so the child views are looked up
        // on this view right after.
        LayoutInflater.from(this.context).inflate(2131558556, this)

        // Every child view of the layout is required
        val monthView = a5_2.a(2131363080, this) as EndlessScheduleMonthView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363080))
        val filterView = a5_2.a(2131363549, this) as ScheduleFilterView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363549))
        val progress = a5_2.a(2131365645, this) as CircularProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365645))
        val recycler = a5_2.a(2131365972, this) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365972))
        val divider = a5_2.a(2131365981, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365981))

        binding = MapPagesBinding(this, monthView, filterView, progress, recycler, divider, 3)
        items = d_2(3, false)
        filters = emptyMap<Any, Any>()
        sessionsByDay = LinkedHashMap()
        firstItemOffset = resources.getDimensionPixelOffset(2131166085)
        val dimensionPixelOffset = resources.getDimensionPixelOffset(2131166086)
        // Half of one dimension plus a whole other one; for example, 16 px and 8 px give an offset
        // of 16 px.
        itemOffset = resources.getDimensionPixelOffset(2131166084) / 2 + dimensionPixelOffset
        screenViewEvent = ScreenViewEvent("Schedule", null)

        monthView.setOnClickListener(DispatchingClickListener(7, context, this))
        recycler.addOnScrollListener(ScrollAction(this, 5))
        recycler.layoutManager = linearLayoutManager(context, 6, false)
        // Each SessionsListCallback gets its own int, 0 to 3, so one callback class can be shared
        // by the adapter and three delegates.
        recycler.adapter = k6_2.a(
            recycler,
            items,
            SessionsListCallback(this, 0),
            arrayOf<com.minyushov.adapter.a_2>(
                HeaderDelegate(),
                DayDelegate(SessionsListCallback(this, 1), 2131558555),
                SessionDelegate(SessionsListCallback(this, 2), 2131558814),
                CompactSessionDelegate(SessionsListCallback(this, 3), 2131558815),
                FooterDelegate()
            )
        )
    }

    // The scroll position must be read before the presenter's view is cleared, because it is read
    // through that view.
    override fun onDetach() {
        val sessionsPresenter = presenter as EndlessScheduleSessionsPresenter
        val scrollPosition = sessionsPresenter.view?.scrollPosition

        // Remember where the list was left so it can be restored later
        if (scrollPosition != null) {
            val model = sessionsPresenter.model
            // The three values are stored under the event id, so each event keeps its own list
            // position.
            model.dataStore.storage.putLong(model.eventId, scrollPosition.position.toLong(), "schedule.endless.position")
            model.dataStore.storage.putLong(model.eventId, scrollPosition.offset.toLong(), "schedule.endless.offset")
            model.dataStore.storage.putLong(model.eventId, scrollPosition.time, "schedule.endless.state-time")
        }

        // Clearing the view before cancelling means later work finds no view to update.
        sessionsPresenter.view = null
        // Cancelling the scope also stops the schedule collection launched in onAttach.
        D_2.k(sessionsPresenter.scope.coroutineContext)
    }

    // The view is set first so that presenter work started below can reach it.
    override fun onAttach() {
        val sessionsPresenter = presenter as EndlessScheduleSessionsPresenter
        sessionsPresenter.view = this

        val model = sessionsPresenter.model
        val useCase = model.getEndlessSchedule as DefaultGetEndlessScheduleUseCase
        val context = model.context
        val eventId = model.eventId

        // A schedule is rebuilt whenever courses or tags change. flatMapLatest drops a build still
        // running when newer inputs arrive.
        combine(
            (useCase.courses as EventCourses).observe(eventId),
            useCase.tags.observe(eventId)
        ) { courses, tags -> courses to tags }
            .flatMapLatest { (courses, tags) -> useCase.buildSchedule(context, eventId, courses, tags) }
            .flowOn(M_2.b)
            .onEach { model.lastSchedule = it }
            .flowOn(M_2.b)
            .onEach { sessionsByDay = it }
            .launchIn(sessionsPresenter.scope)
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override suspend fun onPrepare() {
    }

    // Position and offset of the first visible item, or null when it isn't laid out
    override val scrollPosition: ScrollPosition?
        get() {
            val recycler = binding.recycler as RecyclerView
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

    fun setFiltersButtonPresenter(presenter: ScheduleFilterPresenter) {
        (binding.filterButton as ScheduleFilterView).setPresenter(presenter)
    }

}
