/*
 * Resolves app-path deep links that point at one attendee and opens that attendee on the main
 * thread. `canHandle` matches two shapes: `attendee/<attendeeId>` and
 * `event/<eventId>/attendee/<attendeeId>`. `handle` then parses the ids and throws on bad input.
 * Only the event-scoped shape also checks the app-paths preview flag, the current event and the
 * authorization requirement. The Koin-injected services are resolved lazily, on first use.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.AttendeeNavigator
import com.syrefen.FeaturePreview
import com.syrefen.app.CurrentEventProvider
import com.syrefen.auth.service.AuthServiceClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UriHandlerAttendee : AppPathHandler, KoinComponent {

    internal val eventProvider: CurrentEventProvider by inject()

    internal val attendeeService: AttendeeNavigator by inject()

    private val authService: AuthServiceClient by inject()

    /**
     * Accepts attendee/<attendeeId> and event/<eventId>/attendee/<attendeeId> under the
     * syrefen scheme.
     */
    override fun canHandle(uri: Uri): Boolean {
        // Any other scheme, including a null one, is rejected before any segment is read.
        if (uri.scheme != "syrefen") return false

        val firstSegment = uri.pathSegments?.firstOrNull() ?: return false
        // Only the segment names are checked here, so `event/x/attendee/y` is accepted; ids are
        // parsed later in `handle`.
        return when (firstSegment) {
            "attendee" -> true
            "event" -> uri.pathSegments?.getOrNull(2) == "attendee"
            else -> false
        }
    }

    override suspend fun handle(context: Context, uri: Uri, extras: Bundle?) {
        // -1 stands for no current event; `check` throws IllegalStateException.
        check(eventProvider.currentEventId() != -1L) { "Can't handle path '$uri': no current event" }

        val type = uri.pathSegments?.firstOrNull() ?: error("Can't handle path '$uri': unsupported path")
        when (type) {
            "attendee" -> {
                // `attendee/42` gives 42; `attendee/abc` or a bare `attendee` throws
                // IllegalArgumentException.
                val attendeeId = uri.pathSegments.getOrNull(1)?.toLongOrNull()
                    ?: throw IllegalArgumentException("Can't handle path '$uri': second path segment (attendeeId) should be an integer")

                // The callable receives the Main-dispatcher coroutine scope as its argument.
                withContext(Dispatchers.Main) {
                    UriHandlerAttendeeOpenUri2(this@UriHandlerAttendee, context, attendeeId)(this)
                }
            }
            "event" -> {
                if (uri.pathSegments.getOrNull(2) != "attendee") error("Can't handle path '$uri': unsupported path")
                // With the preview disabled, the method returns quietly without error; only the
                // first emitted flag value is read.
                if (!FeaturePreview.AppPaths.isEnabled(context).first()) return

                val eventId = uri.pathSegments[1].toLongOrNull()
                    ?: throw IllegalArgumentException("Can't handle path '$uri': second path segment (eventId) should be an integer")
                // For example, `event/5/attendee/9` while the current event is 6 fails with
                // IllegalStateException.
                if (eventId != eventProvider.currentEventId()) error("Can't handle path '$uri': wrong event")
                if (authService.isAuthorizationRequired(eventId)) error("Can't handle path '$uri': access is restricted")

                val attendeeId = uri.pathSegments.getOrNull(3)?.toLongOrNull()
                    ?: throw IllegalArgumentException("Can't handle path '$uri': fourth path segment (attendeeId) should be an integer")
                withContext(Dispatchers.Main) {
                    UriHandlerAttendeeOpenUri3(this@UriHandlerAttendee, context, eventId, attendeeId, uri)(this)
                }
            }
            else -> error("Can't handle path '$uri': unsupported path")
        }
    }

}
