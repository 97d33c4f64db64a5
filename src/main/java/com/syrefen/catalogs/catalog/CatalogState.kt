package com.syrefen.catalogs.catalog

import com.syrefen.catalogs.catalog.module.CatalogButton
import com.syrefen.catalogs.catalog.module.CatalogModuleItem

/**
 * reloadState does nothing while items is null.
 */
data class CatalogState(
    val title: String?,
    val items: List<CatalogModuleItem>? = null,
    val button: CatalogButton? = null,
    val hasSearch: Boolean = false,
    val progress: Boolean = false,
    val error: Throwable? = null
)
