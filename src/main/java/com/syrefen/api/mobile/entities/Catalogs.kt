/*
 * Recursively sorts a catalog's items by order, descending into nested catalogs, and returns a
 * copy.
 */
package com.syrefen.api.mobile.entities

fun Catalog.sorted(): Catalog {
    val sortedItems = items.sortedBy { it.order }

    val sortedModifiedItems = sortedItems.map { item ->
        if (item is Catalog) item.sorted() else item
    }

    return copy(items = sortedModifiedItems)
}
