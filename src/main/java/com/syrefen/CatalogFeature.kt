package com.syrefen

import com.syrefen.catalogs.catalog.CatalogScreen

/** The catalogs part's screens that other parts open: the catalog of an event's component. */
class CatalogFeature {

    /** The screen of the catalog [itemId] (the component's catalog id), titled [title]. */
    fun createCatalogItem(itemId: Long, mode: ViewMode, title: String?): CatalogScreen =
        CatalogScreen(id = itemId, viewMode = mode, title = title)
}
