package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

/**
 * Any width or height above zero makes the adapter defer loading until layout.
 */
internal data class ImageItem(
    val itemId: Long,
    val url: String,
    val openInWebController: Boolean,
    val name: String,
    val image: String,
    val width: Int,
    val height: Int
) : f_2 {

    override fun toString(): String =
        "Image(id=$itemId, url=$url, openInWebController=$openInWebController, name=$name, " +
            "image=$image, width=$width, height=$height)"
}
