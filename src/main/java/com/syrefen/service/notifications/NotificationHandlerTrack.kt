package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push about a track: shown with its title; a tap opens the track's details when the push
 * belongs to the event the app is in (or names none), and otherwise only shows its title.
 */
class NotificationHandlerTrack(
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Track> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Track) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Track) {
        withContext(Dispatchers.Main) {
            val eventId = notification.extra?.eventId ?: appState.eventId
            if (eventId == appState.eventId) {
                NotificationHandlerTrackOnNotificationClicked3(context, notification.trackId)
            } else {
                NotificationHandlerTrackOnNotificationClicked2(context, notification.title)()
            }
        }
    }
}
