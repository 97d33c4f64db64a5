/*
 * Supplies views for add items in the locations list. Unlike the header and footer adapters, it
 * passes the given function and callbacks to the base constructor, with a default mask of 2
 * instead of 3.
 */
package app.locations

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.meetings.ui.locations.list.LocationAddItem
import viewholder.LocationViewHolder
import kotlin.jvm.functions.Function2

internal class LocationItemAdapter(
    function: ((LocationAddItem, Int) -> Unit)?,
    callbacks: Function2<*, *, *>? = null,
    mask: Int = 2
) : com.minyushov.adapter.a_2<LocationViewHolder, LocationAddItem>(function, callbacks, mask) {

    /**
     * Both comparisons return true for any pair of add items.
     */
    override fun b(oldItem: LocationAddItem, newItem: LocationAddItem): Boolean {

        return true
    }

    override fun a(oldItem: LocationAddItem, newItem: LocationAddItem): Boolean {
        return true
    }

    override fun e(holder: LocationViewHolder, item: LocationAddItem) {
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(LayoutInflater.from(parent.context).inflate(2131558692, parent, false))
    }
}
