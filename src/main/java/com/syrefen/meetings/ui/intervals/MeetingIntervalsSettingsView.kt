/*
 * Screen view for meeting intervals: it inflates its layout, checks that each child view exists,
 * forwards clicks to the presenter, and sets up a horizontal days list and a vertical intervals
 * list. onResume attaches the view and starts collecting the model's days, rows and error state in
 * the presenter scope, and the selected-day pipeline in the model scope; onPause detaches it
 * again.
 */
package com.syrefen.meetings.ui.intervals

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.syrefen.ui.view.LoadingView
import com.syrefen.ui.view.PlaceholderView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.minyushov.adapter.f_2
import databinding.ViewMeetingIntervalsSettingsBinding
import app.meetings.intervals.AddHintAdapter
import app.meetings.intervals.DayAdapter
import app.meetings.intervals.EdgeSpacingDecoration
import app.meetings.intervals.IntervalSpacingDecoration
import app.meetings.intervals.PlaceholderAdapter
import app.meetings.intervals.StatusMessageAdapter
import app.meetings.intervals.TimeRangeAdapter
import kotlinx.coroutines.D_2
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MeetingIntervalsSettingsView(flowContext: flow.o_2) : ConstraintLayout(flowContext, null, 0), MeetingsModel, FlowNavigator, ScreenViewEventSource {
    /**
     * Assigned by the screen key right after construction; a click or lifecycle call before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: IntervalsSettingsPresenter
    override val screenViewEvent = ScreenViewEvent("Meetings: Time for meetings", null)
    val binding: ViewMeetingIntervalsSettingsBinding
    val helper: LinearSmoothScroller
    val daysAdapter: androidx.compose.ui.text.platform.j
    val intervalsAdapter: com.google.android.gms.common.api.d_2

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(2131558690, this)

        // Every child view is required; the first missing one fails the inflation
        findRequiredView<FrameLayout>(2131362113)
        val saveButton = findRequiredView<Button>(2131363015)
        val daysList = findRequiredView<RecyclerView>(2131363109)
        val noIntervals = findRequiredView<TextView>(2131363110)
        val errorView = findRequiredView<ErrorView>(2131363413)
        val divider = findRequiredView<View>(2131363699)
        val infoLayout = findRequiredView<FrameLayout>(2131364071)
        val intervalsList = findRequiredView<RecyclerView>(2131364091)
        val loadingView = findRequiredView<LoadingView>(2131364437)
        val placeholderView = findRequiredView<PlaceholderView>(2131365552)
        val toolbar = findRequiredView<Toolbar>(2131366435)

        binding = ViewMeetingIntervalsSettingsBinding(this, saveButton, daysList, noIntervals, errorView, divider,
                infoLayout, intervalsList, loadingView, placeholderView, toolbar)
        helper = LinearSmoothScroller(flowContext)
        daysAdapter = androidx.compose.ui.text.platform.j(21)
        intervalsAdapter = com.google.android.gms.common.api.d_2(3, false)

        fitsSystemWindows = true

        // These lambdas read presenter only when triggered, which is why they can be set up before
        // it is assigned.
        toolbar.setNavigationOnClickListener { presenter.onBackClicked() }
        errorView.setOnRefreshListener { presenter.onRetryAction() }
        saveButton.setOnClickListener { presenter.saveIntervals() }

        daysList.layoutManager = linearLayoutManager(context, RecyclerView.HORIZONTAL)
        daysList.addItemDecoration(EdgeSpacingDecoration())
        // Only the day's id reaches the presenter; the position argument is ignored.
        daysList.adapter = r3_2.a(daysAdapter, DayAdapter { day: Day, _: Int -> presenter.selectDay(day.id) })

        intervalsList.layoutManager = linearLayoutManager(context)
        intervalsList.addItemDecoration(IntervalSpacingDecoration(intervalsAdapter))
        // The intervals list mixes four row types; tapping the add placeholder calls addInterval,
        // and the time range callback removes that interval.
        intervalsList.adapter = r3_2.a(
                intervalsAdapter,
                StatusMessageAdapter(),
                AddHintAdapter(),
                PlaceholderAdapter({ _: AddItem, _: Int -> presenter.addInterval() }, null, 2),
                TimeRangeAdapter(flowContext) { interval: Interval, _: Int -> presenter.removeInterval(interval) }
        )
    }

    /**
     * The cast is unchecked, so a view of the wrong type only fails with ClassCastException where
     * the caller uses it as its declared type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findRequiredView(id: Int): T = a5_2.a(id, this) as T? ?: missingView(id)

    private fun missingView(id: Int): Nothing = throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    // Stops the flows started in onResume and detaches the view from the presenter
    override fun onPause() {
        // The concrete presenter is needed for its model and scope; any other
        // IntervalsSettingsPresenter implementation makes this cast throw.
        val presenter = presenter as MeetingsIntervalsSettingsPresenter
        D_2.k(presenter.model.scope.coroutineContext)
        D_2.k(presenter.scope.coroutineContext)
        // Collectors use presenter.view with a safe call, so anything still emitted after this
        // becomes a no-op.
        presenter.view = null
    }

    // Attaches the view and starts collecting the model's flows; loads the days once
    override fun onResume() {
        val presenter = presenter as MeetingsIntervalsSettingsPresenter
        // The view is set before the collectors start, so their first emissions already reach this
        // view.
        presenter.view = this
        presenter.keepDaySelected()
        val model = presenter.model
        val dispatcher = kotlinx.coroutines.M_2.b
        // flowOn moves only the upstream work to the dispatcher; the onEach updates run in the
        // context of presenter.scope.
        j.p(model.dayItems).flowOn(dispatcher)
                .onEach { presenter.view?.setDays(it) }
                .launchIn(presenter.scope)
        j.p(model.rowItems).flowOn(dispatcher)
                .onEach { presenter.view?.setIntervalsContent(it) }
                .launchIn(presenter.scope)
        // Only true shows the error; false leaves the views as they are, so nothing here hides an
        // error already shown.
        j.p(model.state).flowOn(dispatcher)
                .onEach { hasError -> if (hasError) showError() }
                .launchIn(presenter.scope)
        // flatMapLatest cancels the previous day's interval flow when the selection changes, so
        // rows always come from the current day; this runs in model.scope, not presenter.scope.
        model.selectedDayId
                .flatMapLatest { dayId -> model.intervalsFor(dayId) }
                .onEach { model.emitDayRows(it) }
                .launchIn(model.scope)
        // Days load once per store, not on every resume (the screen is built again after the
        // interval editor).
        if (!model.dataLoaded) {
            model.scope.launch { model.load() }
        }
    }

    override fun onEnter() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare(): Any = Unit

    override fun setDays(items: List<f_2>) {
        daysAdapter.x(items)
    }

    override fun setIntervalsContent(items: List<f_2>) {
        intervalsAdapter.z(items)
    }

    fun showLoading() {
        binding.apply {
            loadingView.hideProgress()
            infoLayout.isVisible = false
        }
    }

    /**
     * The error view and its container are shown and loading is hidden; nothing in this view hides
     * them again.
     */
    fun showError() {
        binding.apply {
            infoLayout.isVisible = true
            errorView.isVisible = true
            loadingView.isVisible = false
        }
    }

    companion object {
        /**
         * Cancelling first lets a repeated call restart the fade; alpha is reset to zero in the
         * start action so the view does not appear at full opacity, and the animator starts on its
         * own.
         */
        fun fadeIn(view: View) {
            view.animate().cancel()
            view.animate()
                    .withStartAction {
                        view.alpha = 0f
                        view.isVisible = true
                    }
                    .alpha(1f)
        }
    }
}
