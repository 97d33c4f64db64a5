package com.syrefen.catalogs.data

import com.syrefen.api.mobile.entities.Catalog

/**
 * The folders of a catalog: a folder (a nested catalog, with its own items) is found by its id
 * anywhere in the catalog's tree.
 */
object CatalogStages {

    fun findStage(catalog: Catalog, id: Long): Catalog? {
        if (catalog.id == id) return catalog
        return catalog.items.asSequence()
            .filterIsInstance<Catalog>()
            .mapNotNull { findStage(it, id) }
            .firstOrNull()
    }
}
