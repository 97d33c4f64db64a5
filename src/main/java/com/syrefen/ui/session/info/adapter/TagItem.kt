/*
 * Data for one tag row, wrapping a stored tag for TagAdapter.
 */
package com.syrefen.ui.session.info.adapter

import com.syrefen.db.Tag2
import com.minyushov.adapter.AdapterItem

internal data class TagItem(val tag: Tag2) : AdapterItem {

    override fun toString(): String = "Item(tag=$tag)"
}
