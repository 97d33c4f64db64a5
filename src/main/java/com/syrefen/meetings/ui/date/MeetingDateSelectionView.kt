/*
 * Screen view for picking a meeting day and time. It inflates its layout, wires the buttons and
 * the wheel picker to the presenter, and lets the presenter push the name, status, days, slots and
 * error state back into it. On each resume it attaches itself as the presenter's view, launches
 * collectors on the model's flows in the presenter's scope, and then asks the model to load. On
 * enter it cancels those jobs and detaches, so each visit starts with a single set of collectors.
 * Every collector reaches the view through presenter.view with a safe call, so emissions that
 * arrive after detaching touch nothing.
 */
package com.syrefen.meetings.ui.date

import com.syrefen.R
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.meetings.ui.date.picker.MeetingDatePicker
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import com.syrefen.ui.view.ErrorView
import com.syrefen.ui.view.LoadingView
import com.syrefen.ui.view.PlaceholderView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import flow.o_2
import kotlinx.coroutines.D_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.binding2.MeetingDatePickerBinding

/**
 * Lint check for the standard (Context, AttributeSet) constructor is suppressed, so this view can
 * only be created in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class MeetingDateSelectionView(context: o_2) : LinearLayout(context, null, 0), FlowNavigator, ScreenViewEventSource {

    companion object {

        /**
         * Cancels any fade already running on the view, then animates alpha to 1. The view becomes
         * VISIBLE when the animation starts, so it shows while it fades in; on a view that is
         * already opaque the animation just holds alpha at 1.
         */
        @JvmStatic
        fun fadeIn(view: View) {
            with(view.animate()) {
                cancel()

                alpha(1f).withStartAction { view.visibility = View.VISIBLE }
            }
        }

        /**
         * Mirror of fadeIn: visibility becomes GONE only once alpha reaches 0, so the view keeps
         * its place in the layout until it has faded out.
         */
        @JvmStatic
        fun fadeOut(view: View) {
            view.animate().apply {
                cancel()

                alpha(0f).withEndAction { view.visibility = View.GONE }
            }
        }
    }

    override val screenViewEvent = ScreenViewEvent("Meetings: Select meeting time", null)

    /**
     * Must be assigned before the first click or picker callback, because the listeners set in
     * init read it when the event fires. onEnter and onResume cast it to
     * MeetingDateSelectionPresenterImpl, so any other implementation fails there with
     * ClassCastException.
     */
    lateinit var presenter: MeetingDateSelectionPresenter

    /**
     * Undoes what onResume sets up, so the next onResume does not stack a second set of collectors
     * on the first.
     */
    override fun onEnter() {
        val presenter = presenter as MeetingDateSelectionPresenterImpl

        // Stop everything launched by the model and by the last bind, keeping both scopes usable
        D_2.k(presenter.model.scope.coroutineContext)
        D_2.k(presenter.scope.coroutineContext)
        // With the view cleared, every presenter.view?. call in the collectors does nothing until
        // onResume attaches the view again.
        presenter.view = null
    }

    /**
     * Launches new collectors on every call, so two calls without onEnter between them leave two
     * collectors per flow, each updating the view.
     */
    override fun onResume() {
        val presenter = presenter as MeetingDateSelectionPresenterImpl
        // Attached first, so collectors that emit straight away already find a view to update.
        presenter.view = this

        val model = presenter.model
        val dispatcher = M_2.b
        val scope = presenter.scope

        // flowOn moves only the upstream work to the dispatcher; onEach and the view update run in
        // the context of the presenter's scope.
        j.p(presenter.name).flowOn(dispatcher)
            .onEach { presenter.view?.setName(it) }
            .launchIn(scope)

        val meeting = model.observeSlot()

        // The chosen slot's status labels it.
        j.p(CalendarSessionsFlow(meeting, 9)).flowOn(dispatcher)
            .onEach { presenter.view?.setStatus((it as StatusItem).status) }
            .launchIn(scope)

        // A load that succeeded hides the info area.
        j.p(model.observeRefresh()).flowOn(dispatcher)
            .onEach { if (it == MeetingDateSelection.State.SUCCESS) presenter.view?.hideInfo() }
            .launchIn(scope)

        // The list is kept on the presenter as well as shown, because the picker reports a choice
        // only as an Int position.
        j.p(model.observeAvailableDays()).flowOn(dispatcher)
            .onEach { presenter.days = it; presenter.view?.setDays(it) }
            .launchIn(scope)

        // Same pattern for slots: stored on the presenter first, then shown in the time wheel.
        j.p(model.observeAvailableSlots()).flowOn(dispatcher)
            .onEach { presenter.slots = it; presenter.view?.setTime(it) }
            .launchIn(scope)

        // Each error shows the error view; the emitted value is ignored.
        model.observeRefresh()
            .onEach { if (it == MeetingDateSelection.State.SERVER_ERROR || it == MeetingDateSelection.State.LOADING_ERROR) presenter.view?.showError() }
            .launchIn(scope)

        // The toolbar fades in on every resume, whatever the load state.
        presenter.view?.showToolbar()

        // Loading starts last, after every collector above has been launched.
        model.loadData()
    }

    override fun onPause() = Unit

    override fun onExit() = Unit

    override suspend fun prepare() = Unit

    override fun onRemove() = Unit

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is built
     * before the init block below uses it. Inflating with this view as parent attaches the
     * layout's children directly to it. Each lookup throws NullPointerException naming the missing
     * id, so a layout without any of these views fails at construction.
     */
    private val binding: MeetingDatePickerBinding = with(context) {
        LayoutInflater.from(context).inflate(R.layout.meeting_date_picker, this@MeetingDateSelectionView).run {
            val constraintLayout: ConstraintLayout = a5_2.a(R.id.constraintLayout, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.constraintLayout))
            val datePicker: MeetingDatePicker = a5_2.a(R.id.datePicker, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.datePicker))
            val errorView: ErrorView = a5_2.a(R.id.errorView, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.errorView))
            val divider: View = a5_2.a(R.id.divider, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.divider))
            // These two spaces are only checked for presence; they are not kept in the binding.
            a5_2.a<Space>(2131363713, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363713))
            val icon: ImageView = a5_2.a(R.id.icon, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
            a5_2.a<Space>(2131363717, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363717))
            val title: TextView = a5_2.a(R.id.title, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
            val infoLayout: FrameLayout = a5_2.a(R.id.infoLayout, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.infoLayout))
            val loadingView: LoadingView = a5_2.a(R.id.loadingView, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loadingView))
            val placeholderView: PlaceholderView = a5_2.a(R.id.placeholderView, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.placeholderView))
            val sendView: Button = a5_2.a(R.id.sendView, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sendView))
            val toolbar: Toolbar = a5_2.a(R.id.toolbar, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toolbar))
            val cancel: Button = a5_2.a(R.id.cancel, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.cancel))

            MeetingDatePickerBinding(
                this@MeetingDateSelectionView,
                constraintLayout,
                datePicker,
                errorView,
                divider,
                icon,
                title,
                infoLayout,
                loadingView,
                placeholderView,
                sendView,
                toolbar,
                cancel
            )
        }
    }

    /**
     * Every listener reads presenter when its event fires, not now, so presenter may be set after
     * construction as long as it is set before user input.
     */
    init {
        binding.apply {
            errorView.setOnRefreshListener { presenter.refresh() }

            cancelButton.setOnClickListener { presenter.cancel() }

            confirmButton.setOnClickListener { presenter.send() }

            datePicker.onDaySelectedListener = {
                presenter.selectDay(it)
            }

            datePicker.onTimeSelectedListener = {
                presenter.selectTime(it)
            }
        }

        // Lets the view apply system window insets as padding; its children stack vertically.
        fitsSystemWindows = true
        orientation = VERTICAL
    }

    fun setName(name: String) {
        binding.toolbar.run {
            setTitle(name)
        }
    }

    /**
     * Ordinals 2 and 3 set a title and leave the icon disabled, while 4 and 5 set a title and
     * enable it. Any other ordinal, such as 0, keeps the previous title text and icon state.
     */
    fun setStatus(status: MeetingDateSelection.Status) {
        with(binding) {
            // Only these status ordinals carry a label and a state for the icon
            when (status.ordinal) {
                2 -> {
                    title.setText(resources.getString(2131952350))

                    icon.apply {
                        fadeIn(this)
                        isEnabled = false
                    }
                }

                3 -> {
                    title.setText(resources.getString(2131952349))

                    icon.apply {
                        fadeIn(this)
                        isEnabled = false
                    }
                }

                4 -> {
                    title.setText(resources.getString(2131952348))

                    icon.apply {
                        fadeIn(this)
                        isEnabled = true
                    }
                }

                5 -> {
                    title.setText(resources.getString(2131952347))

                    icon.apply {
                        fadeIn(this)
                        isEnabled = true
                    }
                }
            }

            // Runs for every status, including ordinals that match no branch above.
            fadeIn(title)
            fadeIn(divider)
        }
    }

    fun setDays(days: List<StartDateItem>) {
        binding.datePicker.setDays(days)
    }

    fun setTime(time: List<StatusItem>) {
        binding.datePicker.setTime(time)
    }

    fun showToolbar() {
        binding.toolbar.run { fadeIn(this) }
    }

    /**
     * Shows the content area with the error view and removes the loading view. The refresh
     * listener set in init then sends the user's retry to the presenter.
     */
    fun showError() {
        with(binding) {
            with(content) {
                visibility = View.VISIBLE

                with(errorView) {
                    visibility = View.VISIBLE
                }

                with(loadingView) {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stops the loading view's progress and hides the whole content area; the refresh collector
     * calls it on SUCCESS.
     */
    fun hideInfo() {
        with(binding) {
            with(loadingView) {
                hideProgress()
            }

            with(content) {
                visibility = View.GONE
            }
        }
    }
}
