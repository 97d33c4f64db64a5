/*
 * Fetches the default country for eventId from settingsUseCase, mapping null to an empty string.
 */
package com.syrefen.auth.common.logininput

import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

internal suspend fun LoginInputModel.getDefaultCountry(): String {
    return withContext(M_2.b) {
        settingsUseCase.getDefaultCountryCode(eventId).orEmpty()
    }
}
