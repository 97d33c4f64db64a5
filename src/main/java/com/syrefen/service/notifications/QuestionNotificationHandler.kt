package com.syrefen.service.notifications

import android.content.Context
import androidx.core.app.NotificationCompat.BigTextStyle
import com.syrefen.SessionNavigator
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.schedule.SessionTabType
import com.syrefen.service.AlertNotifications
import com.syrefen.service.DigestNotifications
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A question asked in a session (Notification.Question, the digest kind) or a reply to one
 * (Notification.QuestionReply, the alert kind): shown with the sender as its title and the text;
 * a tap opens the session's Questions tab, of the notification's event or else of the event the
 * app is in.
 */
class QuestionNotificationHandler(
    private val sessionNavigator: SessionNavigator,
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : DigestNotifications, AlertNotifications {

    override suspend fun onNotificationReceived(context: Context, notification: Notification) {
        val (sender, text) = question(notification)
        dispatcher.showNotification(notification) {
            setContentTitle(sender)
            setContentText(text)
            setStyle(BigTextStyle().bigText(text))
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification) {
        val sessionId = when (notification) {
            is Notification.Question -> notification.sessionId
            else -> (notification as Notification.QuestionReply).sessionId
        }
        val eventId = notification.extra?.eventId ?: appState.eventId
        withContext(Dispatchers.Main) {
            sessionNavigator.openSession(context, eventId, sessionId, null, SessionTabType.Questions)
        }
    }

    /** The sender's name and the text of a question or of a reply. */
    private fun question(notification: Notification): Pair<String, String> = when (notification) {
        is Notification.Question -> notification.sender.name to notification.text
        else -> (notification as Notification.QuestionReply).let { it.sender.name to it.text }
    }
}
