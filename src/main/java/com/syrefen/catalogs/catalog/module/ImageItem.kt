/*
 * Holds one image entry: id, link, web-controller flag, label, image reference and dimensions,
 * with its own hash and text form.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

internal data class ImageItem(
    val itemId: Long,
    val url: String,
    val openInWebController: Boolean,
    val name: String,
    val image: String,
    val width: Int,
    val height: Int
) : f_2 {

    // Combines the properties starting with the id
    override fun hashCode(): Int {
        // Folds in every property that the generated equals compares, so equal items always hash
        // alike; each step multiplies by 31 and adds the next value.
        var result = itemId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + openInWebController.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String =
        "Image(id=$itemId, url=$url, openInWebController=$openInWebController, name=$name, " +
            "image=$image, width=$width, height=$height)"
}
