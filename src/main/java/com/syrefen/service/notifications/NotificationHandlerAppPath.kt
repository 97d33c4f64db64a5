/*
 * Shows and opens app-path notifications only while the AppPaths feature preview is enabled: on
 * receipt it posts the notification with its own title, and on click it hands it to the router on
 * the main dispatcher.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.FeaturePreview
import com.syrefen.app.AppMarkerD
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import com.syrefen.ui.apppath.AppPathRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AppPathNotificationHandler(
    private val dispatcher: NotificationDispatcher,
    private val appMarkerD: AppMarkerD
) : NotificationHandler<Notification.AppPath> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.AppPath) {
        // Reads the flag's current value once with first() rather than collecting; when disabled
        // the notification is silently dropped.
        if (FeaturePreview.AppPaths.isEnabled(context).first()) {
            dispatcher.showNotification(notification) { setContentTitle(notification.title) }
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.AppPath) {
        if (FeaturePreview.AppPaths.isEnabled(context).first()) {
            // Relies on appMarkerD also being an AppPathRouter; otherwise the cast throws
            // ClassCastException.
            withContext(Dispatchers.Main) { (appMarkerD as AppPathRouter).openAppPathNotification(context, notification) }
        }
    }
}
