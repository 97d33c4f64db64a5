package com.syrefen.notifications

import android.content.Context

/**
 * Takes notifications in from the push host and taps from MainActivity, and clears those of a
 * screen once it is shown.
 */
interface NotificationsComponent {

    fun start()

    suspend fun onNotificationReceived(context: Context, notification: Notification)

    suspend fun onNotificationClicked(context: Context, notification: Notification?)

    suspend fun clear(componentName: String)
}
