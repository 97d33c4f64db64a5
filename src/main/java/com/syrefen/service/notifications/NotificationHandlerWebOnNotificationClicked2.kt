package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.AppSettings
import com.syrefen.ViewMode
import com.syrefen.notifications.Notification
import com.syrefen.showWebPage

private inline fun NotificationHandlerWebOnNotificationClicked2(
    handler: NotificationHandlerWeb,
    context: Context,
    eventId: Long,
    notification: Notification.Web,
    componentId: String
) {
    // Opens the notification URL as a modal page, passing the component id as the viewer id.
    handler.run {
        webViewer.showWebPage(
            context,
            eventId,
            notification.url,
            AppSettings(mode = ViewMode.Modal, viewerId = componentId)
        )
    }
}
