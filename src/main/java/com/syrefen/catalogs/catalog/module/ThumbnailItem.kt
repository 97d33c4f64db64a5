/*
 * Holds one thumbnail entry: image reference, link, id and dimensions.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

data class ThumbnailItem(
    val thumbnail: String,
    val width: Int,
    val url: String,
    val id: Long,
    val height: Int
) : f_2 {

    // Combines the properties starting with the id
    override fun hashCode(): Int {
        // Mixes the same five properties that the generated equals compares, starting from the id,
        // so equal entries always share a hash.
        var result = id.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String =
        "Item(id=$id, thumbnail=$thumbnail, url=$url, width=$width, height=$height)"
}
