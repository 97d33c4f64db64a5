/*
 * Data for one time row: a time string shown as it is.
 */
package com.syrefen.ui.session.info.adapter

import com.minyushov.adapter.AdapterItem

internal data class TimeItem(val time: String) : AdapterItem {

    override fun toString(): String = "Item(time=$time)"
}
