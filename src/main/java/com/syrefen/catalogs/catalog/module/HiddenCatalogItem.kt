package com.syrefen.catalogs.catalog.module

/**
 * The button of a hidden quest stage: the stage is completed from its catalog (ButtonAdapter).
 */
object HiddenCatalogItem : CatalogButton {

    override fun toString() = "Hidden"
}
