package com.syrefen.catalogs.catalog.module

data class TakePollItem(val text: String) : CatalogModuleItem {

    /**
     * Prints as TakePoll(...), not the class name. Equality still uses text.
     */
    override fun toString() = "TakePoll(text=$text)"
}
