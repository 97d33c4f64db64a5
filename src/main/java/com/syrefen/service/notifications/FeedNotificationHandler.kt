package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.ViewMode
import com.syrefen.app.AppState
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push about new posts in a feed: shown with its title and message; a tap opens the feed when
 * the push belongs to the event the app is in (or names none), and otherwise only shows its title.
 */
class FeedNotificationHandler(
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Feed> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Feed) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
            setContentText(notification.message)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Feed) {
        withContext(Dispatchers.Main) {
            val eventId = notification.extra?.eventId ?: appState.eventId
            if (eventId == appState.eventId) {
                a_2.c(context).e(FeedScreen(eventId, notification.feedId, ViewMode.Default, null, notification.title, null))
            } else {
                showNotificationAlert(context, notification.title.orEmpty())
            }
        }
    }
}
