/*
 * Shows attendee rows: g builds one padded AttendeeView with its favorite control hidden and wraps
 * it in a LocationViewHolder, and e fills that view from an AttendeeItem.
 */
package com.syrefen.catalogs.catalog.module

import android.view.View
import android.view.ViewGroup
import androidx.room.H_2
import com.syrefen.ui.widget.AttendeeView
import com.minyushov.adapter.a_2
import viewholder.LocationViewHolder

class AttendeeAdapter(
    action: Function2<AttendeeItem, Int, Unit>,
    callbacks: Any? = null,
    begin: Int = 2
) : a_2<LocationViewHolder, AttendeeItem>(action, callbacks, begin) {

    override fun g(parent: ViewGroup) =
        parent.context.let {
            AttendeeView(it).apply {
                setFavoriteVisible(false)
                // The same value pads all four sides.
                val padding = H_2.e(1, 4).toInt()
                setPadding(padding, padding, padding, padding)
            }
        }.let(::LocationViewHolder)

    override fun e(holder: LocationViewHolder, item: AttendeeItem) {
        (holder.view as AttendeeView).run {
            setPhoto(item.image)
            setAuthorized(item.authorized)
            // The last bind argument is passed as null here.
            bind(item.firstName, item.lastName, item.nameOrder, item.company, item.position, null)
            isEnabled = item.clickable
        }
    }

    /**
     * Identity is id, not attendeeId; a then compares all fields.
     */
    override fun b(oldItem: AttendeeItem, newItem: AttendeeItem) = oldItem.id == newItem.id

    override fun a(oldItem: AttendeeItem, newItem: AttendeeItem) = oldItem == newItem
}
