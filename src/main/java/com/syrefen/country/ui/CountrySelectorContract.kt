package com.syrefen.country.ui

/**
 * The country selector's view, as its presenter sees it.
 */
interface CountrySelectorContract {

    fun setCountries(countries: List<CountryItem>)
}

/**
 * The country selector's presenter, as its view holds it.
 */
interface CountrySelectorPresenterContract
