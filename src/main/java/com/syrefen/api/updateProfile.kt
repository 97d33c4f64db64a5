package com.syrefen.api

import com.syrefen.api.mobile.entities.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies updates of the user's profile.
 *
 * @param apiToken User's API token
 * @param changes the user's profile changes to apply.
 */
suspend fun DefaultProfileApi.updateProfile(apiToken: String, changes: List<Profile.ValueChange>) = withContext(Dispatchers.IO) {
    // Changes are sent as a list; an empty list is passed through unchanged.
    mobileApi.updateProfile(apiToken, changes)
}
