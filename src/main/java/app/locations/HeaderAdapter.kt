/*
 * Supplies views for title items in the locations list by inflating a fixed layout per holder.
 * Nothing is bound per item.
 */
package app.locations

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.meetings.ui.locations.list.LocationTitleItem
import viewholder.LocationViewHolder

internal class HeaderAdapter : com.minyushov.adapter.a_2<LocationViewHolder, LocationTitleItem>(null, null, 3) {

    /**
     * Both comparisons return true for every pair of title items.
     */
    override fun a(oldItem: LocationTitleItem, newItem: LocationTitleItem): Boolean {
        return true
    }

    override fun b(oldItem: LocationTitleItem, newItem: LocationTitleItem): Boolean {
        return true
    }

    /**
     * Binding is empty, so the holder shows only what the inflated layout contains.
     */
    override fun e(holder: LocationViewHolder, item: LocationTitleItem) {
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(LayoutInflater.from(parent.context).inflate(2131558694, parent, false))
    }
}
