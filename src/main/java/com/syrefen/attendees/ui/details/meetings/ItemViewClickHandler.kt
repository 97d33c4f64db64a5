/*
 * Turns an (item, position) callback into onClick(item, rowView) by looking up the row that
 * recyclerView currently shows at that position.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.ui.recycler.BindingViewHolder
import layoutbinding.ItemMeetingDetailsBinding

class ItemViewClickHandler(val recyclerView: RecyclerView, val onClick: (LocationItem, View) -> Unit) : (LocationItem, Int) -> Unit {

    override fun invoke(item: LocationItem, position: Int) {
        // If no holder is laid out at that position, holder is null and onClick is not called.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? BindingViewHolder

        val binding = holder?.binding as ItemMeetingDetailsBinding?
        binding?.root?.let {
            onClick.invoke(item, it)
        }
    }
}
