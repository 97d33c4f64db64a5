package com.syrefen.api

import com.syrefen.api.common.entities.formatIsoDateWithFraction
import com.syrefen.api.mobile.entities.AcceptanceData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes an attempt to accept the privacy policy for a user with the given data.
 *
 * @param apiToken user's API token
 * @param authToken user's auth token
 * @param acceptanceDate date when policy was accepted
 */
suspend fun DefaultProfileApi.acceptPrivacyPolicy(apiToken: String, authToken: String, acceptanceDate: Date) {
    // The acceptance date goes to the server as an ISO string with fractional seconds, not as a
    // Date object.
    withContext(Dispatchers.IO) {
        val data = AcceptanceData(acceptanceDate.formatIsoDateWithFraction())

        mobileApi.agreePrivacy(apiToken, authToken, data)
    }
}
