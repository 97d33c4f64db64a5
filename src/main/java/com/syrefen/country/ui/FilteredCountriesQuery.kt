/*
 * Emits the query with surrounding whitespace trimmed, so a blank query becomes empty and filters
 * nothing.
 */
package com.syrefen.country.ui

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.filteredCountriesQuery(
    query: CharSequence,
) {
    emit(query.trim().toString())
}
