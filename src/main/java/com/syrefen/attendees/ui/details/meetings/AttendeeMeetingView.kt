/*
 * Shows an attendee's meetings in one list and ties that list to a presenter across pause and
 * resume. Construction inflates the layout, requires its child views and installs a combined
 * adapter whose row clicks call the presenter. onResume attaches the view, starts a refresh and
 * renders each observed meetings state. onPause detaches it and releases the model. The presenter
 * property must be assigned, as an AttendeeMeetingPresenter, before any of these runs or a row is
 * clicked.
 */
package com.syrefen.attendees.ui.details.meetings

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.flow.FlowNavigator
import com.syrefen.meetings.ui.MeetingsListPresenter
import com.syrefen.ui.view.LoadingView
import com.syrefen.ui.view.UnavailableDataView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.T4_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

import app.meetings.intervals.EdgeSpacingDecoration

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import appbar.ToolbarOffsetAware as AttendeeItem

class AttendeeMeetingView(context: Context) :

    FrameLayout(context, null, 0), MeetingsView, FlowNavigator, AttendeeItem {

    /**
     * Assigned from outside after construction. Reading it before then throws, and the casts in
     * onClick, onPause and onResume throw ClassCastException if it holds another
     * MeetingsPresenter.
     */
    lateinit var presenter: MeetingsPresenter

    lateinit var meetingsPresenter: MeetingsListPresenter

    /**
     * Where the invite's prompts go on: the sign-in while signed out, else the meeting times.
     */
    fun onClick() {
        val presenter = presenter as AttendeeMeetingPresenter
        presenter.launch {
            // This check runs inside the presenter's coroutine, so onClick returns at once. When
            // signed in, it navigates to the meeting-interval settings for this event and passes
            // null as the second key argument.
            if (!presenter.model.isAuthorized()) presenter.onLoginClicked()
            else flow.a_2.c(presenter.details.flowContext).e(com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey(presenter.eventId, null))
        }
    }

    /**
     * Built in init from this view and three of the four required children; the recycler view is
     * set up directly instead.
     */
    val binding: com.google.firebase.messaging.r_2

    val pool: androidx.compose.ui.text.platform.j

    init {
        LayoutInflater.from(this.context).inflate(2131558460, this)

        // Each lookup throws NullPointerException naming the missing resource, so a layout without
        // one of these children fails at construction.
        val content: FrameLayout = a5_2.a(2131364436, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131364436))
        val loading: LoadingView = a5_2.a(2131364437, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131364437))
        val recyclerView: RecyclerView = a5_2.a(2131364526, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131364526))
        val unavailable: UnavailableDataView = a5_2.a(2131367415, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131367415))

        binding = com.google.firebase.messaging.r_2(this, content, loading, unavailable, 0)

        pool = androidx.compose.ui.text.platform.j(21)

        // Assigned here, so unlike presenter this lateinit is initialised as soon as the view
        // exists.
        meetingsPresenter = com.syrefen.meetings.ui.IntervalsPrompt

        recyclerView.apply {
            // The row lambdas read presenter when a click happens, not now, which is why
            // construction can finish before it is assigned.
            adapter = r3_2.a(
                pool,
                MeetingsAdapter(this) { item, anchor -> presenter.onMeetingClicked(item, anchor) },
                ButtonItemAdapter({ _, _ -> }, null, 2),
                AttendeeAdapter({ item, _ -> presenter.onAttendeeClicked(item) }, null, 2),
                MeetingAdapter(context) { item, _ -> presenter.openMessageUploadActions(item) },
                MeetingDateAdapter(context) { item, _ -> presenter.onCopyLocationClicked(item) },
                ButtonAdapter { presenter.onScheduleClicked() },
                SubjectAdapter(),
                SubjectItemAdapter()
            )

            layoutManager = linearLayoutManager(context)

            val spacing = androidx.room.H_2.e(1, 16).toInt()

            addItemDecoration(
                EdgeSpacingDecoration(
                    spacing,
                    spacing,
                    spacing,
                    spacing
                )
            )
        }
    }

    override fun onPause() {
        val presenter = presenter as AttendeeMeetingPresenter

        // The release runs on a separate background context instead of presenter.scope, so it does
        // not depend on that scope staying active.
        BackgroundCoroutineContext.launch(kotlinx.coroutines.M_2.b) {
            presenter.model.release()
        }
        kotlinx.coroutines.D_2.k(presenter.scope.coroutineContext)
        // Cleared so the presenter keeps no reference to this view while paused; onResume sets it
        // again before launching anything.
        presenter.view = null
        // Launched after the cancel above, so the meetings are marked seen as the tab is left.
        presenter.launch { presenter.unbind() }
    }

    override fun onResume() {
        val presenter = presenter as AttendeeMeetingPresenter
        presenter.view = this

        val scope = presenter.scope
        // The refresh runs alongside the observer below. Its results arrive through the observed
        // flow; a failed one is shown in a dialog, as a failed cancel is.
        scope.launch {
            // Only IOException is caught here; any other failure from refresh propagates within
            // the scope.
            try {
                presenter.model.refresh()
            } catch (e: java.io.IOException) {
                AlertDialogBuilder(context, 0).setMessage(y3_2.a(e, context)).setPositiveButton(2131951892, null).show()
            }
        }

        val model = presenter.model
        // flatMapLatest drops the meetings flow of an older profile as soon as a newer profile is
        // emitted, so only the latest profile's meetings are rendered.
        kotlinx.coroutines.flow.j.p(
            model.profileRepository.observeProfile(model.profileId)
                .flatMapLatest { profile -> model.meetings(profile) }
        )
            .flowOn(kotlinx.coroutines.M_2.b)
            .onEach { state -> presenter.render(this, state) }
            .launchIn(scope)
        // The meetings shown are marked seen (the meetings badge).
        scope.launch { presenter.bind() }

        // Hide the soft keyboard when the screen is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the insets controller hides the keyboard; if the controller is
            // null, nothing is hidden.
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            // Earlier versions use InputMethodManager instead and skip the call if no manager is
            // returned.
            val manager: InputMethodManager? = d1.b_2.b(context, InputMethodManager::class.java)
            manager?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onEnter() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    override suspend fun onDestroy() = Unit

    override fun adjustAppBar(appBar: AppBarLayout, expanded: Boolean) {
        // The expanded argument is ignored; true is always passed.
        T4_2.a(appBar, true)
    }
}
