/*
 * Replaces the whole search state with a new CatalogSearchState holding the matches.
 */
package com.syrefen.catalogs.search

internal fun CatalogSearchViewModel.publishQueryResults(itemMatches: List<Any>) {
    mutableState.value = CatalogSearchState(itemMatches)
}
