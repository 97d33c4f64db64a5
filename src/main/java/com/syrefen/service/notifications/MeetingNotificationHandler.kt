package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.meetings.ui.list.MeetingsKey
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push about a meeting (an invitation, its answer or a change): shown with its title and message;
 * a tap opens the meetings of the event when the push belongs to the event the app is in (or names
 * none), and otherwise only shows its title.
 */
class MeetingNotificationHandler(
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Meeting> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Meeting) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
            setContentText(notification.message)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Meeting) {
        withContext(Dispatchers.Main) {
            val eventId = notification.extra?.eventId ?: appState.eventId
            if (eventId == appState.eventId) {
                a_2.c(context).e(MeetingsKey(eventId))
            } else {
                showNotificationAlert(context, notification.title.orEmpty())
            }
        }
    }
}
