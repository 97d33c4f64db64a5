/*
 * Pairs a parent Catalog with an optional folder Catalog, which may be null.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.api.mobile.entities.Catalog

data class CatalogData(
    val parent: Catalog,
    val folder: Catalog?,
)
