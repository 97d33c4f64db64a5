/*
 * Supplies views for separator items in the locations list. Each holder wraps a freshly inflated
 * layout, and no item data is bound.
 */
package app.locations

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.meetings.ui.locations.list.LocationSeparatorItem
import viewholder.LocationViewHolder

internal class FooterAdapter : com.minyushov.adapter.a_2<LocationViewHolder, LocationSeparatorItem>(null, null, 3) {

    /**
     * Both comparisons return true for every pair of separator items.
     */
    override fun a(oldItem: LocationSeparatorItem, newItem: LocationSeparatorItem): Boolean {
        return true
    }

    override fun b(oldItem: LocationSeparatorItem, newItem: LocationSeparatorItem): Boolean {
        return true
    }

    override fun e(holder: LocationViewHolder, item: LocationSeparatorItem) {
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        // Passing false for attachToRoot means the parent supplies only layout parameters.
        return LocationViewHolder(LayoutInflater.from(parent.context).inflate(2131558695, parent, false))
    }
}
