/*
 * Poll button row data; toString prints it as TakePoll(text=...).
 */
package com.syrefen.catalogs.catalog.module

data class TakePollItem(val text: String) : CatalogButton {

    override fun toString() = "TakePoll(text=$text)"
}
