/*
 * Suspending action that opens an attendee's tab for a fixed event and picks the tab from the
 * link's query string.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.showAttendeeTab
import kotlinx.coroutines.CoroutineScope

/**
 * eventId is fixed when the action is built, unlike the variant that reads the current event at
 * run time.
 */
internal class UriHandlerAttendeeOpenUri3(
    private val handler: UriHandlerAttendee,
    private val context: Context,
    private val eventId: Long,
    private val attendeeId: Long,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val attendeeService = handler.attendeeService
        // The "tab" query parameter picks the tab to open; anything else falls back to the info tab
        val attendeeTabType = when (uri.getQueryParameter("tab")) {
            "chat" -> AttendeeTabType.CHAT
            "meeting" -> AttendeeTabType.MEETING
            else -> AttendeeTabType.INFO
        }
        // Example: ?tab=meeting opens MEETING, while ?tab=Chat or a link with no tab parameter
        // opens INFO, because the match is exact and case-sensitive.
        attendeeService.showAttendeeTab(context, eventId, attendeeId, attendeeTabType)
    }
}
