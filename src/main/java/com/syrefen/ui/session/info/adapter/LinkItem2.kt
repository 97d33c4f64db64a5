/*
 * Immutable data for one link row: a stream id, a button label, a URL and an external flag.
 */
package com.syrefen.ui.session.info.adapter

import com.minyushov.adapter.AdapterItem

internal data class LinkItem2(
    val streamId: Long,
    val button: String,
    val url: String,
    val external: Boolean
) : AdapterItem {

    override fun toString(): String =
        "Item(streamId=$streamId, button=$button, url=$url, external=$external)"
}
