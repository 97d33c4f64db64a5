package com.syrefen.catalogs.catalog.module

/**
 * The button of a quest stage whose content is the catalog itself: it goes on to the next stage
 * (SectionAdapter).
 */
object NoContentCatalogItem : CatalogButton {

    override fun toString() = "NoContent"
}
