/*
 * Opens a poll from a syrefen path poll/{pollId}, with an optional eventId and title taken from
 * the args bundle. The event checks and the id parsing run on the calling dispatcher; only
 * openPoll runs on the main one.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PollUriHandler : AppPathHandler, KoinComponent {

    private val eventSource by inject<AppState>()

    private val pollSource by inject<PollSource>()

    override fun canHandle(uri: Uri) =
        uri.scheme == "syrefen" && uri.pathSegments?.firstOrNull() == "poll"

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        // eventId may arrive as a Number or as a numeric String, so 7 and "7" both give 7. Any
        // other type or text gives null, which skips the event match.
        val eventId = args?.get("eventId")
            ?.run { (this as? Number)?.toLong() ?: (this as? String)?.toLongOrNull() }
        if (eventId != null && eventId != eventSource.eventId)
            throw IllegalStateException("Can't handle path '$uri': wrong event")

        // This runs after the match check, so with no current event and an eventId of 5 in args,
        // the error reported is wrong event rather than no current event.
        if (eventSource.eventId == -1L)
            throw IllegalStateException("Can't handle path '$uri': no current event")

        val pollId = uri.pathSegments.getOrNull(1)?.toLongOrNull()
            ?: throw IllegalArgumentException("Can't handle path '$uri': second path segment (pollId) should be an integer")
        // A missing title stays null and is passed on as null.
        val title = args?.getString("title")

        withContext(Dispatchers.Main) {
            pollSource.openPoll(context, pollId, title)
        }
    }
}
