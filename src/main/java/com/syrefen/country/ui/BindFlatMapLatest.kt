/*
 * Emits the model's country lists, filtered by the trimmed search query, into the receiving
 * collector.
 */
package com.syrefen.country.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

internal suspend fun FlowCollector<List<CountryItem>>.bindFlatMapLatest(
    presenter: CountrySelectorPresenter,
    query: CharSequence,
) {

    val model = presenter.model
    val queryAgain = query.toString()
    val filterFlow =
        flow<String> {
            filteredCountriesQuery(queryAgain)
        }
            .transformLatest<String, List<CountryItem>> {
                filteredCountriesFlatMapLatest(model, it)
            }

    emitAll(filterFlow)
}
