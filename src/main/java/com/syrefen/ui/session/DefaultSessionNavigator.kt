package com.syrefen.ui.session

import android.content.Context
import com.syrefen.SessionNavigator
import com.syrefen.schedule.SessionTabType

/**
 * Opens a session's screen on one of its tabs in the screen host of [Context]. The title is
 * shown once the session's header loads.
 */
class DefaultSessionNavigator : SessionNavigator {

    override fun openSession(context: Context, eventId: Long, sessionId: Long, trackId: Long?, tabType: SessionTabType) {
        flow.a_2.c(context).e(SessionKey(eventId, sessionId, "", tabType, trackId))
    }
}
