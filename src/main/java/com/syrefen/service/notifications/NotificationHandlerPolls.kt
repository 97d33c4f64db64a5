package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import com.syrefen.ui.apppath.PollSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push about a poll: shown with its title; a tap opens the poll when the push belongs to the
 * event the app is in (or names none), and otherwise only shows its title.
 */
class NotificationHandlerPolls(
    val navigator: PollSource,
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Poll> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Poll) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Poll) {
        withContext(Dispatchers.Main) {
            val eventId = notification.extra?.eventId ?: appState.eventId
            if (eventId == appState.eventId) {
                NotificationHandlerPollsOnNotificationClicked2(this@NotificationHandlerPolls, context, notification.pollId)()
            } else {
                NotificationHandlerPollsOnNotificationClicked3(context, notification.title.orEmpty())()
            }
        }
    }
}
