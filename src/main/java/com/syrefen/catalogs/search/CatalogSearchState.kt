/*
 * Immutable screen state: an optional result list and a loading flag.
 */
package com.syrefen.catalogs.search

data class CatalogSearchState(
    val items: List<Any>? = null,
    val progress: Boolean = false
) {
    fun withProgress(progress: Boolean) = copy(progress = progress)
}
