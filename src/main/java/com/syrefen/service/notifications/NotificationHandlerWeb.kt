package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import com.syrefen.web.WebViewFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push with a web page: shown with its title; a tap opens the page as a modal web screen of the
 * push's event (else of the event the app is in), keyed by the push's id.
 */
class NotificationHandlerWeb(
    val webViewer: WebViewFactory,
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Web> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Web) {
        dispatcher.showNotification(notification) { setContentTitle(notification.title) }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Web) {
        val eventId = notification.extra?.eventId ?: appState.eventId
        withContext(Dispatchers.Main) {
            NotificationHandlerWebOnNotificationClicked2(this@NotificationHandlerWeb, context, eventId, notification, notification.id)
        }
    }
}
