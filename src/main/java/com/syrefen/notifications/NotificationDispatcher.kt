package com.syrefen.notifications

import androidx.core.app.NotificationCompat

/**
 * Posts and cancels the app's Android notifications.
 */
interface NotificationDispatcher {

    /**
     * Posts [notification]; [factory] fills in its texts and style.
     */
    fun showNotification(notification: Notification, factory: NotificationCompat.Builder.() -> Unit)

    /**
     * Cancels the shown notifications with these ids.
     */
    fun cancelNotifications(ids: List<String>)
}
