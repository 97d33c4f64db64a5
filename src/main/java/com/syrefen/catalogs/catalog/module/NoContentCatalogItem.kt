package com.syrefen.catalogs.catalog.module

/**
 * The row of a quest stage whose content is a catalog: the stage has no content of its own to
 * show (SectionAdapter).
 */
object NoContentCatalogItem : CatalogModuleItem {

    override fun toString() = "NoContent"
}
