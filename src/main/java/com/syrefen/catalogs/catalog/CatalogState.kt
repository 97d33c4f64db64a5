package com.syrefen.catalogs.catalog

import com.syrefen.catalogs.catalog.module.CatalogButton
import com.syrefen.catalogs.catalog.module.CatalogModuleItem

/**
 * reloadState does nothing while elements is null.
 */
data class CatalogState(
    val title: String?,
    val elements: List<Any>? = null,
    val actions: CatalogButton? = null,
    val mode: Boolean = false,
    val loading: Boolean = false,
    val error: Throwable? = null
)
