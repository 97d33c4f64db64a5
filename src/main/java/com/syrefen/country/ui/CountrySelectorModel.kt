package com.syrefen.country.ui

import android.content.Context
import countrycode.CountryCode
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The countries to pick a dialling code from; [settings] holds the country chosen so far.
 */
class CountrySelectorModel(val context: Context, val settings: CountryCode) {

    /**
     * Every country, the chosen one first; empty until getAllCountries has run.
     */
    val countries = MutableStateFlow<List<CountryItem>>(emptyList())
}
