/*
 * When a session notification is clicked, this asks the host's session navigator to open that
 * session on its Info tab, passing the notification's event, session and track ids.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.SessionNavigator
import com.syrefen.notifications.Notification
import com.syrefen.schedule.SessionTabType
import kotlinx.coroutines.CoroutineScope

internal class NotificationHandlerSessionOnNotificationClicked2(
    private val host: NotificationHandlerSession,
    private val context: Context,
    private val notification: Notification.Session,
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        // The navigator is read from the host on each call rather than stored here, so the one the
        // host holds at click time is used.
        val navigator: SessionNavigator = host.sessionNavigator
        navigator.openSession(
            context,
            notification.eventId,
            notification.sessionId,
            notification.trackId,
            tabType = SessionTabType.Info
        )
    }
}
