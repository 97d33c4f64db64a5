/*
 * Receives a session alarm broadcast and shows a notification for it. It reads the title, event
 * id, session id and start time extras that were set when the alarm was scheduled, returning with
 * a warning if any is missing. It then builds a message in the configured language and passes a
 * Notification.Session to NotificationDispatcher.
 */
package com.syrefen.favorites

import com.syrefen.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.syrefen.app.AppMarkerB
import com.syrefen.app.AppSettings
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.w_2
import java.text.DateFormat
import java.util.Date
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FavoritesAlarmsReceiver :
    BroadcastReceiver(),
    KoinComponent {
    private val notificationManager: NotificationDispatcher by inject()
    private val appConfig: AppMarkerB by inject()
    private val appSettings: AppSettings by inject()
    /**
     * Uses the device default locale, fixed when the receiver is created, rather than the app's
     * configured language.
     */
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val title = intent.getStringExtra("alarm.title")
            ?: return Logger.warn("FavoriteAlarm", "Unable to display alarm notification: title is missing")

        // A missing extra defaults to -1, so a stored value of -1 is also treated as missing.
        val eventId = intent
            .getLongExtra("alarm.eventId", -1L)
            .takeIf { it != -1L }
            ?: return Logger.warn("FavoriteAlarm", "Unable to display alarm notification: eventId is missing")

        val sessionId = intent
            .getLongExtra("alarm.sessionId", -1L)
            .takeIf { it != -1L }
            ?: return Logger.warn("FavoriteAlarm", "Unable to display alarm notification: sessionId is missing")

        val timestamp = intent
            .getLongExtra("alarm.time", -1L)
            .takeIf { it != -1L }
            ?: return Logger.warn("FavoriteAlarm", "Unable to display alarm notification: time is missing")

        val localizedContext = Y3_2.a(context, appConfig.get().languageCode)

        val date = Date(timestamp)
        // The title and the short-form start time are the two format arguments.
        val message = localizedContext.getString(R.string.fa2018_54, title, timeFormat.format(date))
        val key = w_2.a(sessionId)
        // The same key is passed in both key positions of Notification.Session.
        val notification = Notification.Session(eventId, sessionId, message, key, key, title, null)
        // The message is set both as content text and as big text, so the expanded notification
        // shows it in full.
        notificationManager.showNotification(notification) {
            setContentText(message)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }
    }
}
