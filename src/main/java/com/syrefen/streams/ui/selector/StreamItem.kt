/*
 * Holds one selector row: the stream id, its name, and whether it is the chosen stream.
 */
package com.syrefen.streams.ui.selector

import com.minyushov.adapter.f_2

internal data class StreamItem(
    val id: Long,
    val name: String,
    val checked: Boolean
) : f_2 {

    override fun toString() = "Item(id=$id, name=$name, checked=$checked)"
}
