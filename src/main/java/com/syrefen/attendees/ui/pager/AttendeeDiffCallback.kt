package com.syrefen.attendees.ui.pager

import androidx.recyclerview.widget.DiffUtil
import com.syrefen.attendees.data.AttendeeItem

/**
 * Attendee rows are the same by id; a changed row gets the bits of what changed (1 text, 2 photo,
 * 4 authorized, 8 favourite), as AttendeesAdapter reads them.
 */
class AttendeeDiffCallback : DiffUtil.ItemCallback<AttendeeItem>() {

    override fun areItemsTheSame(oldItem: AttendeeItem, newItem: AttendeeItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AttendeeItem, newItem: AttendeeItem) = oldItem == newItem

    override fun getChangePayload(oldItem: AttendeeItem, newItem: AttendeeItem): Any {
        var bits = 0
        if (oldItem.firstName != newItem.firstName || oldItem.lastName != newItem.lastName || oldItem.nameOrder != newItem.nameOrder ||
            oldItem.company != newItem.company || oldItem.position != newItem.position || oldItem.meeting != newItem.meeting) bits = bits or 1
        if (oldItem.thumbnail != newItem.thumbnail) bits = bits or 2
        if (oldItem.authorized != newItem.authorized) bits = bits or 4
        if (oldItem.favorite != newItem.favorite) bits = bits or 8
        return bits
    }
}
