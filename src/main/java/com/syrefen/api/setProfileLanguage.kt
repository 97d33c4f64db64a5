package com.syrefen.api

import com.syrefen.api.mobile.entities.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to modify preferred profile's language.
 *
 * @param apiToken the unique token to get corresponding profile.
 * @param authToken the unique auth token required for modifying
 * @param language the target language
 */
suspend fun DefaultProfileApi.setProfileLanguage(apiToken: String, authToken: String, language: String) {
    withContext(Dispatchers.IO) {
        // The plain language string is wrapped in a Language entity before sending, along with
        // both tokens.
        mobileApi.updateLanguage(apiToken, authToken, Language(language))
    }
}
