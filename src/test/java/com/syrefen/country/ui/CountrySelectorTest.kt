/*
 * Checks under Robolectric that the country selector model builds one entry per libphonenumber
 * region with its calling code. It puts the preselected region first, sorts the rest by country
 * name and keeps the same list in its countries state. It also checks that a partial name query
 * narrows the list.
 */
package com.syrefen.country.ui

import com.google.i18n.phonenumbers.PhoneNumberUtil
import countrycode.CountryCode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The country selector lists every libphonenumber region with its dialling code, the chosen country
 * first, and filters them by name.
 */
@RunWith(RobolectricTestRunner::class)
class CountrySelectorTest {

    @Test
    fun countriesComeFromLibphonenumberWithTheChosenOneFirst() = runBlocking {
        val model = CountrySelectorModel(RuntimeEnvironment.getApplication(), CountryCode(regionCode = "DE"))

        val countries = model.getAllCountries()

        assertEquals(PhoneNumberUtil.getInstance().supportedRegions.size, countries.size)
        // The preselected region leads the list with calling code 49, whatever its name's place in
        // the alphabet.
        assertEquals("DE" to 49, countries.first().let { it.country to it.countryCode })
        assertEquals(1, countries.single { it.country == "US" }.countryCode)
        // The first entry is dropped because only the entries after it must be in name order.
        val rest = countries.drop(1).map { it.countryName }
        assertEquals(rest.sorted(), rest)
        assertEquals(countries, model.countries.value)

        // first() takes the first list the filter emits for "germ" and cancels the collection
        // after it.
        val found = flow { filteredCountriesFlatMapLatest(model, "germ") }.first()
        assertEquals(listOf("DE"), found.map { it.country })
    }
}
