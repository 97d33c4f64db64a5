package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push asking the attendee to set their meeting times: shown with its title; a tap opens the
 * meeting times settings when the push belongs to the event the app is in, and otherwise only
 * shows its title.
 */
class NotificationHandlerMeetingsTimeSettings(
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.MeetingsTimeSettings> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.MeetingsTimeSettings) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.MeetingsTimeSettings) {
        withContext(Dispatchers.Main) {
            if (notification.eventId == appState.eventId) {
                NotificationHandlerMeetingsTimeSettingsOnNotificationClicked2(context, notification)()
            } else {
                NotificationHandlerMeetingsTimeSettingsOnNotificationClicked3(context, notification.title.orEmpty())()
            }
        }
    }
}
