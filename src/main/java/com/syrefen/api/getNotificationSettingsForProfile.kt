package com.syrefen.api

import com.syrefen.api.mobile.entities.NotificationsSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads all notification settings for the given profile.
 *
 * Falls back to the settings available for [authToken] when [profileId] or [apiToken] is missing.
 *
 * @param profileId the unique profile identifier
 * @param apiToken profile's API token
 * @param authToken the auth token
 *
 * @return [NotificationsSettings]
 */
suspend fun DefaultProfileApi.getNotificationSettings(profileId: Long?, apiToken: String?, authToken: String): NotificationsSettings {
    return withContext(Dispatchers.IO) {
        // The per-user request needs both profileId and apiToken; if either is null, only
        // authToken is sent.
        if(profileId != null && apiToken != null) {
            mobileApi.getNotificationSettingsForUser(profileId, apiToken, authToken)
        } else {
            mobileApi.getNotificationSettingsWithAuth(authToken)
        }
    }
}
