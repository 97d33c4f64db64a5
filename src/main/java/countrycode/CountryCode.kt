package countrycode

import androidx.annotation.DrawableRes

/**
 * The same country code under the names its screens look it up by.
 */
typealias CountryCodeModel = CountryCode
typealias CountryCodeService = CountryCode

/**
 * The country whose dialling code a phone number is entered with: its ISO region (e.g. "DE"),
 * calling code (49) and flag. The country selector writes the chosen country here; null fields are
 * not chosen yet.
 */
class CountryCode(
    var regionCode: String? = null,
    var callingCode: Int? = null,
    @DrawableRes var flagResId: Int? = null,
)
