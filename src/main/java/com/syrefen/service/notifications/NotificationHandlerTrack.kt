package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.DashboardFeatureContract
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.app.AppState
import com.syrefen.events.EventCourses
import com.syrefen.events.TokenSource
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push about a track: shown with its title; a tap opens the track's details when the push
 * belongs to the event the app is in (or names none), over the event's dashboard, menu and
 * tracks list when the event has a tracks component; otherwise it only shows its title.
 */
class NotificationHandlerTrack(
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
    val dashboards: DashboardFeatureContract,
    val menu: MenuFlowResetter,
    private val eventSync: TokenSource,
    private val eventStore: EventCourses,
) : NotificationHandler<Notification.Track> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Track) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Track) {
        val eventId = notification.extra?.eventId ?: appState.eventId
        if (eventId != appState.eventId) {
            withContext(Dispatchers.Main) { NotificationHandlerTrackOnNotificationClicked2(context, notification.title)() }
            return
        }
        // The event's settings as kept on the device; only the first tracks component is used.
        val config = eventSync.api.getSettings(eventId, eventStore.getTimestamp(eventId))
        val component = config.components.filterIsInstance<EventComponent.Tracks>().firstOrNull()
        withContext(Dispatchers.Main) {
            if (component != null) {
                NotificationHandlerTrackOnNotificationClicked4(this@NotificationHandlerTrack, eventId, context, component, notification.trackId)
            } else {
                NotificationHandlerTrackOnNotificationClicked3(context, notification.trackId)
            }
        }
    }
}
