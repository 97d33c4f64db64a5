/*
 * Holds a catalog text entry's id, link, open-mode flag and name, and data-class equality compares
 * all four.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

internal data class TextItem(
    val itemId: Long,
    val url: String,
    val openInWebController: Boolean,
    val name: String
) : f_2 {

    override fun toString(): String =
        "Text(id=$itemId, url=$url, openInWebController=$openInWebController, name=$name)"
}
