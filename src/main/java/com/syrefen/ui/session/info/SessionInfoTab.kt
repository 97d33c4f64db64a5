/*
 * Supplies the Info tab of a session's screen: its title as a flow of one string resource, and a
 * new SessionInfoView wired to a presenter and model for this event and session.
 */
package com.syrefen.ui.session.info

import android.content.Context
import android.view.View
import com.syrefen.R
import com.syrefen.pager.PagerView
import com.syrefen.schedule.SessionTabType
import com.syrefen.ui.session.SessionDetailsTab
import kotlinx.coroutines.flow.flowOf

/**
 * The Info tab of a session's screen.
 */
class SessionInfoTab(
    private val eventId: Long,
    private val sessionId: Long,
) : SessionDetailsTab(SessionTabType.Info) {

    override fun createTitle(context: Context): PagerView = object : PagerView {
        override fun value() = flowOf<CharSequence>(context.getString(R.string.session_info))
    }

    override fun createView(context: Context): View = SessionInfoView(context).apply {
        // Each created view gets its own presenter and model.
        presenter = SessionInfoPresenter(context, SessionInfoModel(context, eventId, sessionId))
    }
}
