package com.syrefen.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to download a profile with corresponding [apiToken] and [profileId].
 *
 * @param apiToken the API token
 * @param authToken the unique token to get corresponding profile.
 * @param profileId the unique user's profile identifier
 */
suspend fun DefaultProfileApi.getProfile(apiToken: String, authToken: String, profileId: Long) = withContext(Dispatchers.IO) {
    // Arguments go in the same order as this function's: API token, auth token, then profile id.
    mobileApi.getProfile(apiToken, authToken, profileId)
}
