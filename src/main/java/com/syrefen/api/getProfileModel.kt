package com.syrefen.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the model corresponding to user's profile.
 *
 * @param storageUrl the storage URL
 * @param locale the language code.
 */
suspend fun DefaultProfileApi.getProfileModel(storageUrl: String, locale: String) = withContext(Dispatchers.IO) {
    // This goes through eventContentApi rather than mobileApi, unlike the other profile calls
    // here.
    eventContentApi.getProfileModel(storageUrl, locale)
}
