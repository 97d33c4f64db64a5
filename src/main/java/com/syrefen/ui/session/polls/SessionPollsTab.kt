package com.syrefen.ui.session.polls

import android.content.Context
import android.view.View
import com.syrefen.pager.PagerView
import com.syrefen.schedule.SessionTabType
import com.syrefen.ui.session.SessionDetailsTab

/**
 * The Polls tab of a session's screen.
 */
class SessionPollsTab(
    private val eventId: Long,
    private val sessionId: Long,
) : SessionDetailsTab(SessionTabType.Polls) {

    // The title follows the event's settings (SessionPollsTabTitle reads the event by the id given).
    override fun createTitle(context: Context): PagerView = SessionPollsTabTitle(context, eventId)

    override fun createView(context: Context): View = SessionPollsView(context).apply {
        presenter = SessionPollsPresenter(context, SessionPollsModel(sessionId, eventId))
    }
}
