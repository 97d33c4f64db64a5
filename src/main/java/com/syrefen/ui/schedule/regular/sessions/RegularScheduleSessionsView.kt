/*
 * Builds the schedule screen by inflating its layout, looking up its child views and wiring the
 * days, sessions and locations lists to presenter callbacks. When the view is attached to a
 * window, it registers itself as the presenter's view, refreshes the model and starts a pipeline
 * that loads locations, filters them against the model's filter state and stores the result back
 * in the model. On resume, separate collectors watch the model state and push days, locations and
 * the filters-button presenter into setDays, setLocations and setFiltersButtonPresenter. Jobs in
 * the presenter scope are cancelled on pause and on enter, and jobs in the model scope are
 * cancelled on detach. The presenter must be assigned before any of this runs.
 */
package com.syrefen.ui.schedule.regular.sessions

import com.syrefen.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.schedule.common.view.SchedulePlaceholderView
import com.syrefen.ui.schedule.tags.button.ScheduleFilterPresenter
import com.syrefen.ui.schedule.tags.button.ScheduleFilterView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.common.api.d_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.k6_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.RegularScheduleSessionsBinding
import app.meetings.intervals.EdgeSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import slots.DayHeaderItem
import slots.LoadingItem
import slots.PaddingItem
import slots.SpaceItem
import slots.TimeSlotItem

class RegularScheduleSessionsView(context: Context) :
    ConstraintLayout(context, null, 0),
    FlowNavigator,
    ScreenViewEventSource {

    /**
     * Every lifecycle hook casts this to RegularScheduleSessionsPresenter, so assigning another
     * SchedulePresenter implementation fails with ClassCastException there. The click lambdas
     * below read it only when a click happens, not at construction.
     */
    lateinit var presenter: SchedulePresenter

    val binding: RegularScheduleSessionsBinding
    private val daysAdapter: j
    private val sessionsAdapter: d_2
    private val locationsAdapter: d_2
    override val screenViewEvent: ScreenViewEvent
    private val sessionsSnapper: ListSnapper
    private val daysSnapper: ListSnapper

    init {
        LayoutInflater.from(this.context).inflate(R.layout.regular_schedule_sessions, this)

        // The Nothing return type lets this sit on the right of ?:. Each lookup below therefore
        // yields a non-null view or aborts construction with the resource name of the missing ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val daysRecycler = a5_2.a(R.id.recycler_days, this) as RecyclerView?
            ?: missingView(R.id.recycler_days)
        val filterView = a5_2.a(R.id.button_filters, this) as ScheduleFilterView?
            ?: missingView(R.id.button_filters)
        val sessionsRecycler = a5_2.a(R.id.recycler_sessions, this) as RecyclerView?
            ?: missingView(R.id.recycler_sessions)
        val placeholderView = a5_2.a(R.id.view_placeholder, this) as SchedulePlaceholderView?
            ?: missingView(R.id.view_placeholder)
        val progress = a5_2.a(R.id.progress, this) as CircularProgressIndicator?
            ?: missingView(R.id.progress)
        val locationsRecycler = a5_2.a(R.id.recycler_locations, this) as RecyclerView?
            ?: missingView(R.id.recycler_locations)
        val topShadow = a5_2.a(R.id.top_shadow, this) as View?
            ?: missingView(R.id.top_shadow)

        // setDays, setLocations and the scroll listener read the views back through this binding,
        // so the argument order must match the binding's constructor.
        binding = RegularScheduleSessionsBinding(this, daysRecycler, filterView, sessionsRecycler,
            placeholderView, progress, locationsRecycler, topShadow)
        daysAdapter = j(21)
        sessionsAdapter = d_2(3, false)
        locationsAdapter = d_2(3, false)
        screenViewEvent = ScreenViewEvent("Schedule", null)

        sessionsRecycler.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        sessionsRecycler.setHasFixedSize(true)
        sessionsRecycler.addItemDecoration(EdgeSpacingDecoration(resources.getDimensionPixelSize(R.dimen.spacing)))
        sessionsRecycler.adapter = r3_2.a(sessionsAdapter, SessionDelegate { presenter.onSessionClick(it) })

        // The span count of 1 is only a starting value; setDays recomputes it from the number of
        // days.
        daysRecycler.layoutManager = DaysLayoutManager(this.context, RecyclerView.HORIZONTAL, false).also {
            it.spanCount = 1f
        }
        daysRecycler.setHasFixedSize(true)
        daysRecycler.adapter = r3_2.a(daysAdapter, DayDelegate(this.context) { presenter.onDayClick(it) })

        sessionsSnapper = ListSnapper(sessionsRecycler, sessionsAdapter, true)
        daysSnapper = ListSnapper(daysRecycler, daysAdapter, false)

        // Shows the top shadow once the list is scrolled away from its start
        locationsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This flag becomes false again when the list returns to its top. It changes only
                // on scroll events, so until the first scroll the shadow keeps the visibility set
                // by the layout.
                binding.topShadow.isVisible = recyclerView.canScrollVertically(-1)
            }
        })
        locationsRecycler.layoutManager = linearLayoutManager(context)
        locationsRecycler.adapter = k6_2.a(
            locationsRecycler, locationsAdapter, { presenter.onDaysButtonClick() },
            DayHeaderItem({ presenter.onFilterResetButtonClick() }, R.layout.schedule_day_header_item),
            SpaceItem({ presenter.onTimeSlotTitleClick(it) }, R.layout.schedule_slot_header_item),
            TimeSlotItem({ presenter.onNowButtonClick() }, R.layout.schedule_slot_today_item),
            PaddingItem(),
            LoadingItem()
        )
    }

    /**
     * Starts three independent collectors in presenter.scope, each reacting to one field of the
     * state. Because of distinctUntilChanged, a state change that touches only locations calls
     * setLocations and nothing else. A null presenter.view makes the update a no-op. The empty
     * catch ends a failing collector silently.
     */
    override fun onResume() {
        val presenter = presenter as RegularScheduleSessionsPresenter
        val state = presenter.model.state

        state
            .map { it.days }
            .distinctUntilChanged()
            .onEach { presenter.view?.setDays(it) }
            .catch { }
            .launchIn(presenter.scope)

        state
            .map { it.locations }
            .distinctUntilChanged()
            .onEach { presenter.view?.setLocations(it) }
            .catch { }
            .launchIn(presenter.scope)

        state
            .map { it.filtersButtonPresenter }
            .distinctUntilChanged()
            .onEach { presenter.view?.setFiltersButtonPresenter(it) }
            .catch { }
            .launchIn(presenter.scope)
    }

    /**
     * cancelChildren stops the collectors that onResume started but leaves presenter.scope usable,
     * so a later onResume can launch into it again.
     */
    override fun onEnter() {
        (presenter as RegularScheduleSessionsPresenter).scope.coroutineContext.cancelChildren()
    }

    override suspend fun onDestroyed() = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val presenter = presenter as RegularScheduleSessionsPresenter
        // The view is registered before anything is launched, because the onResume collectors push
        // updates through presenter.view.
        presenter.view = this
        val model = presenter.model

        model.scope.launch {
            model.refresh()
        }

        // loadLocations runs once per collection. After that, combine filters the same loaded list
        // again every time filterState emits. Filtering runs on Dispatchers.Default, while
        // setFilteredLocations runs in the context of model.scope.
        flow { emit(model.loadLocations()) }
            .distinctUntilChanged()
            .combine(model.filterState) { locations, filterState -> locations to filterState }
            .map { (locations, filterState) -> model.filterLocations(locations, filterState) }
            .flowOn(Dispatchers.Default)
            .onEach { model.setFilteredLocations(it) }
            .launchIn(model.scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val presenter = presenter as RegularScheduleSessionsPresenter
        // Clearing the view stops any still-running state collectors from reaching this view.
        // Cancelling model.scope's children then ends the refresh and the location pipeline, and
        // the next attach starts both again.
        presenter.view = null
        presenter.model.scope.coroutineContext.cancelChildren()
    }

    override fun onPause() {
        (presenter as RegularScheduleSessionsPresenter).scope.coroutineContext.cancelChildren()
    }

    override fun onExit() = Unit

    override fun onRemove() = Unit

    /**
     * The span count follows the number of days: 3 days gives 3f, 7 days gives 4.5f and an empty
     * list gives 0f. Once the adapter call completes, the list scrolls to the first selected day.
     * If no day is selected, indexOfFirst returns -1, which is coerced to 0, the first day.
     */
    fun setDays(days: List<ScheduleDay>) {
        binding.daysRecycler.run {
            (layoutManager as DaysLayoutManager).spanCount =
                if (days.size <= 5) days.size.toFloat() else 4.5f

            daysAdapter.y(days) {
                binding.daysRecycler.scrollToPosition(days.indexOfFirst { it.isSelected }.coerceAtLeast(0))
            }
        }
    }

    fun setFiltersButtonPresenter(presenter: ScheduleFilterPresenter) {
        binding.filterView.setPresenter(presenter)
    }

    fun setLocations(locations: List<ScheduleLocation>) {
        // Cancelling first keeps a fade started by an earlier call from running on into the new
        // content.
        binding.sessionsRecycler.animate().cancel()
        sessionsAdapter.z(locations)

        // doOnPreDraw runs once, just before the next draw, so the fade from transparent starts
        // only after the new items are laid out. An empty list skips the fade and leaves alpha as
        // it is.
        binding.sessionsRecycler.doOnPreDraw {
            if (locations.isNotEmpty()) {
                it.alpha = 0f
                it.animate().alpha(1f)
                    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            }
        }
    }

}
