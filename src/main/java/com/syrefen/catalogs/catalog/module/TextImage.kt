/*
 * Holds a named image entry with its id and dimensions; hashCode and toString are written out
 * while equals stays generated.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

data class TextImage(
    val name: String,
    val width: Int,
    val image: String,
    val id: Long,
    val height: Int
) : f_2 {

    // Combines the properties starting with the id
    override fun hashCode(): Int {
        // Covers the same five properties that the generated equals compares, so equal entries
        // always hash alike.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String =
        "TextImage(id=$id, name=$name, image=$image, width=$width, height=$height)"
}
