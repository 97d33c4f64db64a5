/*
 * Chooses where an event screen goes next, based on the event's auth service, and hands each
 * choice to EventRouter. It also holds the state the click listeners read: a coroutine scope for
 * the suspending calls, plus detailsView and eventInfo, which stay null until they are set from
 * outside.
 */
package com.syrefen.multievent.ui.details

import android.view.ContextThemeWrapper
import com.syrefen.createIoScope
import logging.Logger2

internal class EventPresenter(
    private val context: ContextThemeWrapper
    , private val args: EventModel
    , internal val router: EventRouter
    ) : DetailsActionMarker {

    internal val scope = createIoScope()

    internal var detailsView: EventDetailsView? = null

    internal var eventInfo: EventInfo? = null

    suspend fun authorizeFromSearch() {
        try {
            val authServiceListener = args.authService.value
            val profile = authServiceListener.getProfile(args.eventId)
            val authorized = authServiceListener.isAuthorized(args.eventId)
            // An authorized attendee with a filled-in name goes straight to the attendee info
            if (authorized && (profile.name ?: profile.title).orEmpty().isNotEmpty()) {
                router.openAttendeeInfo()
            } else {
                router.openWelcome()
            }
        } catch (e: Throwable) {
            // The failure is logged at level 4 and rethrown, so the caller still sees it.
            Logger2.log("Event", 4, "Unable to perform search login", e)
            throw e
        }
    }

    suspend fun openEvent() {
        val authorized = args.authService.value.isAuthorizationRequired(args.eventId)
        if (authorized) {
            // When the service requires authorization, args.authorize() runs instead of
            // navigating.
            args.authorize()
        } else {
            router.openEvent()
        }
    }
}
