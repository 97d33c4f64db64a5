/*
 * Link row data whose description and descriptionColor are resource ids, not text or colors.
 */
package com.syrefen.catalogs.catalog.module

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.minyushov.adapter.f_2

data class LinkItem(
    val title: String,
    @StringRes
    val description: Int,
    val url: String,
    val bookingId: Long,
    @ColorRes
    val descriptionColor: Int): f_2 {

    /**
     * Combines the same five fields the data-class equality compares, starting from bookingId and
     * multiplying by 31 per step, so equal items hash equally.
     */
    override fun hashCode(): Int {
        var result = bookingId.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + description
        result = result * 31 + descriptionColor
        result = result * 31 + url.hashCode()
        return result
    }

    override fun toString() =
        "Item(bookingId=$bookingId, title=$title, description=$description, " +
            "descriptionColor=$descriptionColor, url=$url)"
}
