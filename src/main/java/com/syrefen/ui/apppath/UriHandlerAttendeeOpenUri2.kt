/*
 * Suspending action that opens the attendee tab for attendeeId in whichever event the handler's
 * event provider reports as current.
 */
package com.syrefen.ui.apppath

import android.content.Context
import com.syrefen.showAttendeeTab
import kotlinx.coroutines.CoroutineScope

internal class UriHandlerAttendeeOpenUri2(
    private val handler: UriHandlerAttendee,
    private val context: Context,
    private val attendeeId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The event id is read when the action runs, not when it is built.
        handler.attendeeService.showAttendeeTab(context, handler.eventProvider.currentEventId, attendeeId)
    }
}
