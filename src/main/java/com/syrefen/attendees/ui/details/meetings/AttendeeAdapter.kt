/*
 * Shows AttendeeItem rows in a list. createViewHolder inflates one attendee layout per holder, and
 * bind fills it with the item's subject, a formatted name and an image. Rows match on id, and
 * count as unchanged only when every field of the data class is equal.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.ImageViews
import com.minyushov.adapter.DiffAdapter
import layoutbinding.ItemAttendeeBinding

class AttendeeAdapter(
        onClick: (AttendeeItem, View) -> Unit,
        callbacks: Function2<Any?, Any?, Unit>? = null,
        kind: Int
) : DiffAdapter<BindingViewHolder, AttendeeItem>(onClick, callbacks, kind) {

    override fun areItemsTheSame(oldItem: AttendeeItem, newItem: AttendeeItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AttendeeItem, newItem: AttendeeItem): Boolean {
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder {
        val binding = ItemAttendeeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BindingViewHolder(binding)
    }

    override fun bind(holder: BindingViewHolder, data: AttendeeItem) {
        // The cast assumes every holder came from createViewHolder above; a holder with any other
        // binding would throw here.
        val binding = holder.binding as ItemAttendeeBinding

        with (binding) {
            val subject = data.subject
            // A null or empty subject hides the view. Both branches set visibility, so a recycled
            // row that hid the subject shows it again for the next item that has one.
            subjectView.visibility = if (subject.isNullOrEmpty()) View.GONE else View.VISIBLE
            subjectView.text = subject

            val context = attendeeNameView.context

            // The attendee name is passed as the format argument of a string resource rather than
            // shown directly.
            attendeeNameView.text = context.getString(2131951673, data.attendeeName)

            ImageViews.loadImage(attendeeImageView, data.attendeeImage, 2131231442)
        }
    }
}
