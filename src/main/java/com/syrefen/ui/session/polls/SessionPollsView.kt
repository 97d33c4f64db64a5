/*
 * Shows a session's polls as a vertical list that follows the database. While the view is attached
 * to a window, it runs a query on the IO dispatcher, maps each row to a SessionPollItem and passes
 * each changed list to the adapter's items. The lateinit presenter must be set before the view is
 * attached or a poll is clicked, because both read it. Detaching cancels the children of the
 * presenter's scope, and reattaching starts the query again.
 */
package com.syrefen.ui.session.polls

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.minyushov.adapter.d_2
import com.syrefen.R
import com.syrefen.flow.FlowNavigator
import com.syrefen.polls.data.SessionPoll
import com.google.android.gms.internal.mlkit_vision_barcode.T4_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.appbar.AppBarLayout
import appbar.ToolbarOffsetAware
import compat.ContextServices
import app.meetings.intervals.EdgeSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.cancelChildren as k
import poll.PollQuery

internal class SessionPollsView(
    context: Context,
) : FrameLayout(context, null, 0), PollsNavigator, ToolbarOffsetAware, FlowNavigator {
    /**
     * Assigned from outside the view. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SessionPollsPresenter

    private val adapterItems = j(21)

    init {
        LayoutInflater.from(this.context).inflate(R.layout.session_polls_layout, this)

        // A missing attendees view fails at once, with the resource name in the message.
        val attendees = a5_2.a<RecyclerView>(R.id.attendees, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.attendees)
            )

        attendees.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        attendees.addItemDecoration(
            EdgeSpacingDecoration(
                H_2.e(1, 16f).toInt(),
                H_2.e(1, 4f).toInt(),
                H_2.e(1, 16f).toInt(),
                H_2.e(1, 4f).toInt(),
            )
        )
        // A poll opens its poll screen.
        attendees.adapter = d_2(
            adapterItems,
            arrayOf(SessionPollsAdapter({ item: SessionPollItem, _: Int -> presenter.onPollClick(item) }, null, 0)),
        )
    }

    override fun onEnter() {

    }

    override fun onResume() {
        // Hides the soft keyboard
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the window insets controller hides the keyboard, and older versions go
            // through InputMethodManager with the window token. Either branch does nothing when no
            // controller or service comes back.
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

    override suspend fun prepare(): Any? = Unit

    override fun adjustAppBar(appBar: AppBarLayout, animate: Boolean) {
        T4_2.a(appBar, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val model = presenter.model
        val queries = model.pollsRepository.value.queries
        // The model's second id is its event (PollQuery takes the event, then the session). The
        // status is stored as its ordinal.
        val query = PollQuery(queries, model.pollId, model.sessionId) { cursor ->
            SessionPollItem(cursor.getLong(0)!!, cursor.getString(1)!!, SessionPoll.Status.entries[cursor.getLong(2)!!.toInt()])
        }

        // mapToList runs the query again on Dispatchers.IO each time it is notified of a change.
        // distinctUntilChanged drops a list equal to the previous one, so the adapter only gets
        // new content.
        query.asFlow().mapToList(Dispatchers.IO)
            .distinctUntilChanged()
            .onEach { uiItems -> adapterItems.x(uiItems) }
            .launchIn(presenter.scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels every child job of the presenter's scope, not only the poll collection. The
        // scope itself stays usable for the next attach.
        presenter.scope.coroutineContext.k()
    }
}
