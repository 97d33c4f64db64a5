/*
 * Pairs a country code with an optional number string.
 */
package com.syrefen.auth.common

import countries.CountryCode

data class PhoneModel(
    val code: CountryCode,
    val number: String?
)
