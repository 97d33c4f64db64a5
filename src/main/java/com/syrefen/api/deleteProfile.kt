package com.syrefen.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to delete the user's profile data from the server.
 *
 * @param apiToken the unique token to get corresponding profile.
 */
suspend fun DefaultProfileApi.deleteProfile(apiToken: String) {
    withContext(Dispatchers.IO) {
        // Only the API token identifies the profile; no auth token is sent.
        mobileApi.deleteProfile(apiToken)
    }
}
