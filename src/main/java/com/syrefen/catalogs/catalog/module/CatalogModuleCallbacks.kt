package com.syrefen.catalogs.catalog.module

/** The row callbacks of the catalog's footer rows, whose clicks go through their own listeners. */
object CatalogModuleCallbacks {

    /** Does nothing with the clicked item and its position. */
    @JvmField
    val NONE: (Any?, Int) -> Unit = { _, _ -> }
}
