/*
 * Filters each emitted country list by a query, then emits the result to the wrapped collector.
 */
package com.syrefen.country.ui

import kotlinx.coroutines.flow.FlowCollector

class CountryFilterFlow(val upstream: FlowCollector<Any>, val query: String) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        val list = (value as List<CountryItem>)
                .filter {
                    // Query "+44" becomes "44" and matches code 44.
                    it.countryName.contains(query, ignoreCase = true) || it.countryCode.toString().contains(query.replace("+", ""))
                }

        upstream.emit(list)
    }
}
