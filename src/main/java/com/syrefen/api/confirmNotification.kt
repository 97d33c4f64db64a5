package com.syrefen.api

import com.syrefen.api.mobile.entities.ConfirmNotificationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt confirm that a notification has been received.
 *
 * @param notificationId unique identifier of a notification.
 * @param eventId identifier of an event to link notification to
 * @param profileId identifier of a profile to link notification to
 */
suspend fun DefaultProfileApi.confirmNotification(notificationId: String, eventId: Long, profileId: Long) {
    withContext(Dispatchers.IO) {
        // The constructor takes the event and profile ids before the notification id, a different
        // order from this function's parameters.
        val request = ConfirmNotificationRequest(eventId, profileId, notificationId )
        mobileApi.confirmNotification(request)
    }
}
