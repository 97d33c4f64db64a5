/*
 * Holds a catalog entry's id, link, open-mode flag, name and image with its width and height, and
 * toString prints these under the name TextImage.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

internal data class TextImageItem(
    val itemId: Long,
    val url: String,
    val openInWebController: Boolean,
    val name: String,
    val image: String,
    val width: Int,
    val height: Int
) : f_2 {

    override fun toString(): String =
        "TextImage(id=$itemId, url=$url, openInWebController=$openInWebController, name=$name, " +
            "image=$image, width=$width, height=$height)"
}
