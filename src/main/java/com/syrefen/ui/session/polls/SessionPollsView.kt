package com.syrefen.ui.session.polls

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import app.cash.sqldelight.coroutines.a
import app.cash.sqldelight.coroutines.asFlow
import com.syrefen.R
import com.syrefen.attendees.ui.pager.attendees.AttendeesCallbacks
import com.syrefen.courses.dashboard.DispatchingLambda
import com.syrefen.db.SessionRowMapper
import com.syrefen.flow.FlowNavigator
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.T4_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.appbar.AppBarLayout
import compat.ContextServices
import app.meetings.intervals.EdgeSpacingDecoration
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.distinctUntilChanged as p
import kotlinx.coroutines.flow.p_2
import kotlinx.coroutines.flow.s_2
import kotlinx.coroutines.cancelChildren as k
import poll.PollQuery
import scope.DateDelegate
import toolbar.AppBarOffsetListener

/**
 * Polls list for one session. The presenter must be set before the view is attached, because
 * attach and detach both read it.
 */
internal class SessionPollsView(
    context: Context,
) : FrameLayout(context, null, 0), PollsNavigator, AppBarOffsetListener, FlowNavigator {
    /**
     * Must be assigned before onAttachedToWindow. It is cast there, so any other implementation
     * fails with ClassCastException.
     */
    lateinit var presenter: PollsCallbacks

    private val adapterItems = j(21)

    init {
        LayoutInflater.from(this.context).inflate(R.layout.session_polls_layout, this)

        // Fails at construction with the resource name if the layout has no list, rather than
        // failing later on a null list.
        val attendees = a5_2.a(R.id.attendees, this) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.attendees)
            )

        attendees.layoutManager = context.linearLayoutManager(6, false)
        // Horizontal padding is four times the vertical padding, 16 against 4.
        attendees.addItemDecoration(
            EdgeSpacingDecoration(
                left = H_2.e(1, 16f).toInt(),
                top = H_2.e(1, 4f).toInt(),
                right = H_2.e(1, 16f).toInt(),
                bottom = H_2.e(1, 4f).toInt(),
            )
        )
        attendees.adapter = r3_2.a(
            adapterItems,
            AttendeesCallbacks(this, 6).let(::SessionPollsAdapter),
        )
    }

    override fun onEnter() {

    }

    /**
     * API 30 and up hides the keyboard through the insets controller, older versions through
     * InputMethodManager. If either is unavailable, nothing happens.
     */
    override fun onResume() {
        // Hides the soft keyboard
        if (Build.VERSION.SDK_INT >= 30) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            ContextServices.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onPause() {

    }

    override fun onExit() {

    }

    override fun onRemove() {

    }

    override suspend fun onReady() {

    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, collapsed: Boolean) {
        T4_2.a(appBarLayout, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The presenter's model must be a SessionPollsModel, or this throws.
        val pollsPresenter = presenter as j
        val model = pollsPresenter.v as SessionPollsModel
        val rowMapper = SessionRowMapper(3)
        val queries = model.pollsRepository.value.queries
        // The query is keyed by both session and poll, so changing either needs a new query.
        val query = PollQuery(queries, model.sessionId, model.pollId, DispatchingLambda(29, rowMapper, queries), 1)
        val uiMapper = query.asFlow().a(M_2.b).p()
        val uiFlow = CalendarSessionsFlow(uiMapper, 7).p().flowOn(M_2.b)

        // Each emitted list replaces the adapter items wholesale. Collection runs in the
        // presenter's scope, not the view's.
        s_2(
            p_2(uiFlow) { },
            { uiItems -> adapterItems.changeItems(uiItems) },
            1,
        ).launchIn(pollsPresenter.x as DateDelegate)
    }

    /**
     * Acts on the same scope that onAttachedToWindow launched into.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ((presenter as j).x as DateDelegate).coroutineContext.k()
    }
}
