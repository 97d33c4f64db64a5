package com.syrefen.menu

import androidx.compose.ui.text.platform.j
import app.menu3.BaseItem
import com.minyushov.adapter.a_2
import com.minyushov.adapter.d_2
import selection.SelectedItem

/**
 * The menu's grid: each item drawn by its delegate, one of them (by id) the selected one.
 */
class MenuAdapter(private val items: j, delegates: Array<out a_2<*, *>>) : d_2(items, delegates) {

    var selectedItem: SelectedItem? = null

    /** Selects the item [itemId] and rebinds the rows of the old and the new selection. */
    fun selectItem(itemId: String) {
        val old = selectedItem
        val position = (0 until items.getItemCount()).firstOrNull { (items.getItem(it) as? BaseItem)?.id == itemId } ?: -1
        selectedItem = SelectedItem(itemId, position)
        if (old != null && old.position != -1) notifyItemChanged(old.position)
        if (position != -1) notifyItemChanged(position)
    }
}
