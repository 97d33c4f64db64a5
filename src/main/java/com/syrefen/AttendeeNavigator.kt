package com.syrefen

import android.content.Context
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.flow.Always
import com.syrefen.flow.Never
import com.syrefen.flow.Once
import flow.a_2

/**
 * Opens an attendee's details on one of its tabs (com.syrefen.showAttendeeTab); the app module
 * binds it.
 */
interface AttendeeNavigator {

    fun open(context: Context, eventId: Long, attendeeId: Long, tab: AttendeeTabType, recreateStrategy: RecreateStrategy)
}

internal class DefaultAttendeeNavigator : AttendeeNavigator {

    override fun open(context: Context, eventId: Long, attendeeId: Long, tab: AttendeeTabType, recreateStrategy: RecreateStrategy) {
        // As the poll navigator does: NEVER keeps the view, ONCE and ALWAYS recreate it.
        val recreateViewState = when (recreateStrategy) {
            RecreateStrategy.NEVER -> Never(false)
            RecreateStrategy.ONCE -> Once(true)
            RecreateStrategy.ALWAYS -> Always(true)
        }
        a_2.c(context).e(AttendeeKey(eventId, attendeeId, tab, recreateViewState))
    }
}
