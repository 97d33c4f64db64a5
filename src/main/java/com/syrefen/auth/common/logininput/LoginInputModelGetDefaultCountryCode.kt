/*
 * Builds a CountryCode from the default region string inside withContext. The calling code comes
 * from libphonenumber's getCountryCodeForRegion, and the flag comes from H5.c with the model's
 * context.
 */
package com.syrefen.auth.common.logininput

import countrycode.CountryCode
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

internal suspend fun LoginInputModel.getDefaultCountryCode(): CountryCode {
    return withContext(M_2.b) {
        val code = getDefaultCountry()
        val num = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code)
        val flag = H5.c(context, code)
        CountryCode(code, num, flag)
    }
}
