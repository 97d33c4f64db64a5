package com.syrefen.ui.session.polls

import android.content.Context
import android.view.View
import com.syrefen.R
import com.syrefen.pager.PagerView
import com.syrefen.schedule.SessionTabType
import com.syrefen.ui.session.SessionDetailsTab
import kotlinx.coroutines.flow.flowOf

/**
 * The Polls tab of a session's screen.
 */
class SessionPollsTab(
    private val eventId: Long,
    private val sessionId: Long,
) : SessionDetailsTab(SessionTabType.Polls) {

    override fun createTitle(context: Context): PagerView = object : PagerView {
        override fun value() = flowOf<CharSequence>(context.getString(R.string.tabTitlePolls))
    }

    override fun createView(context: Context): View = SessionPollsView(context).apply {
        presenter = SessionPollsPresenter(context, SessionPollsModel(sessionId, eventId))
    }
}
