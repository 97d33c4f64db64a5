package com.syrefen.api

import com.syrefen.api.mobile.entities.NotificationsSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to load all notification settings.
 *
 * @return notification settings for an event/profile
 */
suspend fun DefaultProfileApi.getNotificationSettings(): NotificationsSettings {
    return withContext(Dispatchers.IO) {
        // No profile or token arguments are taken; the result is returned from mobileApi as is.
        mobileApi.getNotificationSettings()
    }
}
