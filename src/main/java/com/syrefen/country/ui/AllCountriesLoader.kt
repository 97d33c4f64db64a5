/*
 * Builds the country list on the M_2.b dispatcher from the phone number library's supported
 * regions, publishes it to the model's countries, and returns the same list.
 */
package com.syrefen.country.ui

import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

internal suspend fun CountrySelectorModel.getAllCountries(): List<CountryItem> =
    withContext(M_2.b) {

        val phoneUtil = PhoneNumberUtil.getInstance()
        val allCountries = phoneUtil.supportedRegions

        // Without a region code in settings, "RU" becomes the pinned first entry, which is added
        // whether or not it is a supported region.
        val userCountry = settings.regionCode ?: "RU"

        // The user's own country is placed first, the rest follow sorted.
        val suggested =
            CountryItem(
                userCountry,
                phoneUtil.getCountryCodeForRegion(userCountry),
                H5.c(context, userCountry),
            )

        val result =
            allCountries
                .asSequence()
                .filter { it != userCountry }
                .map {
                    CountryItem(
                        it,
                        phoneUtil.getCountryCodeForRegion(it),
                        H5.c(context, it),
                    )
                }
                .sortedBy { it.countryName }
                .toMutableList()

        result.add(0, suggested)

        // A read-only copy is emitted and returned, so later changes to result do not reach
        // collectors.
        val readOnlyResult = result.toList()

        countries.emit(readOnlyResult)

        readOnlyResult
    }
