package com.syrefen.profile.ui.edit

import androidx.annotation.DrawableRes

/**
 * The country a phone number is entered with: its ISO region ([prefix], e.g. "RU"), calling code
 * (7; null when none) and flag.
 */
data class PhoneCountry(val prefix: String, val dialCode: Int?, @DrawableRes val flag: Int)

/** A phone number as the profile editor holds it: its country and the national number's digits. */
data class PhoneNumber(val country: PhoneCountry, val number: String)
