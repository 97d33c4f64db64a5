package com.syrefen.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the user's profile by using authorization token.
 *
 * @param apiToken the API token.
 * @param authToken the unique token to get corresponding profile.
 */
suspend fun DefaultProfileApi.getProfile(apiToken: String, authToken: String) = withContext(Dispatchers.IO) {
    // Unlike the overload taking profileId, no profile id is sent here.
    mobileApi.getProfileWithAuth(apiToken, authToken)
}
