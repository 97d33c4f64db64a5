/*
 * Binds LocationItem values to LocationItemView2 rows for the a_2 base class. g creates each row
 * view, e writes the name and the selection state in full, and f updates only the fields flagged
 * in Int payloads. The masks that c builds use the same bits that f tests.
 */
package app.locations

import android.view.ViewGroup
import viewholder.LocationViewHolder
import com.syrefen.meetings.ui.locations.list.LocationItem
import com.minyushov.adapter.a_2
import kotlin.jvm.functions.Function2

class LocationAdapter constructor(
        function: (LocationItem, Int) -> Unit,
        callbacks: Function2<*, *, *>? = null,
        flags: Int = 2
) : a_2<LocationViewHolder, LocationItem>(
        function,
        callbacks,
        flags
) {

    override fun a(oldItem: LocationItem, newItem: LocationItem): Boolean {
        return oldItem.locationName == newItem.locationName && oldItem.selected == newItem.selected
    }

    /**
     * Row identity is locationId alone, while a compares the two displayed fields, so a renamed
     * row keeps the same identity.
     */
    override fun b(oldItem: LocationItem, newItem: LocationItem): Boolean {
        return oldItem.locationId == newItem.locationId
    }

    /**
     * Bit 1 marks a changed name and bit 2 a changed selection. If both change, the mask is 1 or 2
     * = 3. An unchanged pair gives 0, not null.
     */
    override fun c(oldItem: LocationItem, newItem: LocationItem): Any? {
        var mask = 0
        if (oldItem.locationName != newItem.locationName) {
            mask = mask or 1
        }
        if (oldItem.selected != newItem.selected) {
            mask = mask or 2
        }

        return mask
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(LocationItemView2(parent.context))
    }

    override fun e(
            holder: LocationViewHolder,
            item: LocationItem
    ) {
        val view = holder.itemView as LocationItemView2
        view.setName(item.locationName)
        view.isSelected = item.selected
    }

    override fun f(
            holder: LocationViewHolder,
            item: LocationItem,
            payloads: List<Any?>
    ) {
        // Each payload is cast to Int, so a payload of any other type throws. With mask 3 both
        // fields are rewritten, and with mask 0 nothing is.
        for (payload in payloads) {
            val mask = payload as Int
            val view = holder.itemView
            if ((mask and 1) == 1) {
                (view as LocationItemView2).setName(item.locationName)
            }
            if ((mask and 2) == 2) {
                (view as LocationItemView2).isSelected = item.selected
            }
        }
    }
}
