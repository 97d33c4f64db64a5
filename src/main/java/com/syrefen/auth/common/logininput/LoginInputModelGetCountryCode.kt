/*
 * Returns the model's stored country code when its region code is non-empty, otherwise builds the
 * default one.
 */
package com.syrefen.auth.common.logininput

import countrycode.CountryCode
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

internal suspend fun LoginInputModel.getCountryCode(): CountryCode {
    return withContext(M_2.b) {
        if (!countryCode.regionCode.isNullOrEmpty()) {
            countryCode
        } else {
            getDefaultCountryCode()
        }
    }
}
