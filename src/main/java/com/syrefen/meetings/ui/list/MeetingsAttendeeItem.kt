/*
 * Binds MeetingItem rows to MeetingItemView holders: g wraps a new view in a Holder, e copies the
 * item's image, info, status icon, authorized and unseen flags onto it, and a and b compare items.
 */
package com.syrefen.meetings.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2

/** The rows of my meetings ([MeetingItem]s); a tap goes to [onClick] with the item. */
internal class MeetingsAttendeeItem(onClick: (Any, Int) -> Unit) :
    a_2<MeetingsAttendeeItem.Holder, MeetingItem>(onClick) {

    class Holder(val view: MeetingItemView) : RecyclerView.ViewHolder(view)

    override fun g(parent: ViewGroup) = Holder(MeetingItemView(parent.context))

    override fun e(holder: Holder, item: MeetingItem) {
        with(holder.view) {
            setImage(item.image)
            setInfo(item.info)
            setStatusIcon(item.statusIcon)
            setAuthorized(item.authorized)
            setUnseen(item.unseen)
        }
    }

    /**
     * Items match when their meetingId is equal, whatever else differs.
     */
    override fun a(oldItem: MeetingItem, newItem: MeetingItem) = oldItem.meetingId == newItem.meetingId

    /**
     * Data class equality, so any changed field, such as unseen, makes them differ.
     */
    override fun b(oldItem: MeetingItem, newItem: MeetingItem) = oldItem == newItem
}
