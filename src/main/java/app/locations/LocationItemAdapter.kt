package app.locations

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.attendees.ui.pager.attendees.AttendeesCallbacks
import com.syrefen.meetings.ui.locations.list.LocationItem
import viewholder.LocationViewHolder
import kotlin.jvm.functions.Function2

internal class LocationItemAdapter(
    function: Function2<*, *, *>?,
    callbacks: AttendeesCallbacks?,
    mask: Int
) : com.minyushov.adapter.a_2<LocationViewHolder, LocationItem>(function, callbacks, mask) {

    /**
     * Both comparisons return true for every pair of items.
     */
    override fun b(oldItem: LocationItem, newItem: LocationItem): Boolean {

        return true
    }

    override fun a(oldItem: LocationItem, newItem: LocationItem): Boolean {
        return true
    }

    /**
     * Nothing is bound, so each row shows only its inflated layout.
     */
    override fun e(holder: LocationViewHolder, item: LocationItem) {
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        // The parent supplies layout params, but the view is not attached here.
        return LocationViewHolder(LayoutInflater.from(parent.context).inflate(2131558692, parent, false))
    }
}
