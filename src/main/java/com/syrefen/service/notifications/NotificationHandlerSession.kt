package com.syrefen.service.notifications

import android.content.Context
import androidx.core.app.NotificationCompat.BigTextStyle
import com.syrefen.SessionNavigator
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A push or a favourite's reminder about a session: shown with its title and message; a tap opens
 * the session on its Info tab when it belongs to the event the app is in, and otherwise only shows
 * the title in a dialog.
 */
class NotificationHandlerSession(
    val sessionNavigator: SessionNavigator,
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Session> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Session) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
            setContentText(notification.message)
            setStyle(BigTextStyle().bigText(notification.message))
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Session) {
        withContext(Dispatchers.Main) {
            if (notification.eventId == appState.eventId) {
                NotificationHandlerSessionOnNotificationClicked2(this@NotificationHandlerSession, context, notification)(this)
            } else {
                NotificationHandlerSessionOnNotificationClicked3(context, notification)(this)
            }
        }
    }
}
