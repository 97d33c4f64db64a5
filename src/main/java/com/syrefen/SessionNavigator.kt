package com.syrefen

import android.content.Context
import com.syrefen.schedule.SessionTabType

/**
 * Opens a session's details (from a notification, a deep link, a list) on one of its tabs; the
 * schedule part binds it in Koin.
 */
interface SessionNavigator {
    fun openSession(context: Context, eventId: Long, sessionId: Long, trackId: Long?, tabType: SessionTabType = SessionTabType.Info)
}
