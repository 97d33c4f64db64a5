/*
 * Forwards a country list to the view's setCountries unchanged.
 */
package com.syrefen.country.ui

internal fun CountrySelectorView.updateCountries(countries: List<CountryItem>) {
    setCountries(countries)
}
