/*
 * Filters a search index for one query: it collects the index map, keeps the keys that contain the
 * query in any case, and passes their items on as one flat list.
 */
package com.syrefen.catalogs.search

import kotlin.Any as CatalogItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-emits the [CatalogItem]s whose map keys contain [query], ignoring case.
 */
internal class QueryFilterCollector(
    private val upstream: FlowCollector<List<CatalogItem>>,
    private val query: CharSequence
) : FlowCollector<Map<String, List<CatalogItem>>> {

    override suspend fun emit(value: Map<String, List<CatalogItem>>) {
        // With keys "Lunch" and "Launch", the query "unch" passes both keys' items, in key order.
        val list = value.keys
            .filter { it.contains(query, ignoreCase = true) }
            .flatMap { value.getValue(it) }
        upstream.emit(list)
    }
}
