package com.syrefen.api

import com.syrefen.api.mobile.entities.NotificationsSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to update notification settings.
 *
 * @param settings notification settings for an event/profile
 */
suspend fun DefaultProfileApi.setNotificationSettings(settings: NotificationsSettings) {
    withContext(Dispatchers.IO) {
        // The whole settings object is sent; no token or profile id accompanies it.
        mobileApi.updateNotificationSettings(settings)
    }
}
