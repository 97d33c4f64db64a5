/*
 * Named link row data; equality covers id, name and url.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

data class NamedLinkItem(
    val id: Long,
    val name : String,
    val url: String
) : f_2 {

    override fun toString() = "Item(id=$id, name=$name, url=$url)"
}
