package com.syrefen.catalogs.search

private fun CatalogSearchViewModel.publishQueryResults(itemMatches: List<SearchResultItem>) {
    // Replaces the whole state rather than copying fields from the current one.
    mutableState.value = CatalogSearchState(itemMatches)
}
