package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.WebConfig
import com.syrefen.notifications.Notification
import com.syrefen.showWebPage

internal fun NotificationHandlerWebOnNotificationClicked2(
    handler: NotificationHandlerWeb,
    context: Context,
    eventId: Long,
    notification: Notification.Web,
    componentId: String
) {
    // Opens the notification URL as a modal page under the push's title, passing the component id as the viewer id.
    handler.run {
        webViewer.showWebPage(
            context,
            eventId,
            notification.url,
            WebConfig(title = notification.title, mode = WebConfig.Mode.Modal, componentId = componentId)
        )
    }
}
