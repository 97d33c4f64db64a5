package com.syrefen.catalogs.data

import com.syrefen.api.CatalogApi
import com.syrefen.api.mobile.entities.Catalog
import com.syrefen.api.mobile.entities.sorted

/**
 * Catalogs of the current event from the mobile API, with their items in display order.
 */
class CatalogDataSource(private val api: CatalogApi) {

    suspend fun getCatalog(catalogId: Long): Catalog = api.getCatalog(catalogId).sorted()
}
