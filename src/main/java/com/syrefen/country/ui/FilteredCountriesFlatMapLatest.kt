/*
 * Emits the model's countries, narrowed to names that contain the query when the query is not
 * empty.
 */
package com.syrefen.country.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun FlowCollector<List<CountryItem>>.filteredCountriesFlatMapLatest(
    model: CountrySelectorModel,
    query: String,
) {

    val filtered =
        if (query.isEmpty()) {
            model.countries
        } else {
            model
                .countries
                .map { items ->
                    items.filter {
                        // Matches substrings without regard to case, so the query "ger" keeps
                        // Germany, Algeria and Niger.
                        it.countryName.contains(query, true)
                    }
                }
        }

    emitAll(filtered)
}
