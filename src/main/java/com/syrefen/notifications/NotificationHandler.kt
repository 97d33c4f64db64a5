package com.syrefen.notifications

import android.content.Context

/**
 * Handles one kind of [Notification]: shows it when it arrives and acts on a tap on it.
 */
interface NotificationHandler<T : Notification> {

    suspend fun onNotificationReceived(context: Context, notification: T)

    suspend fun onNotificationClicked(context: Context, notification: T)
}
