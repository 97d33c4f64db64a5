package com.syrefen.ui.session.info.adapter

import android.view.View
import android.view.ViewGroup
import com.syrefen.attendees.ui.pager.attendees.AttendeesCallbacks
import com.syrefen.ui.widget.AttendeeNameOrder
import com.syrefen.ui.widget.AttendeeView
import com.minyushov.adapter.ItemAdapter
import viewholder.LocationViewHolder

internal class SpeakerAdapter(
    interactor: (View, SpeakerItem) -> Unit,
    callbacks: AttendeesCallbacks
) : ItemAdapter<LocationViewHolder, SpeakerItem>(interactor, callbacks) {

    override fun isItemTheSame(oldItem: SpeakerItem, newItem: SpeakerItem): Boolean {
        return oldItem == newItem
    }

    override fun isContentTheSame(oldItem: SpeakerItem, newItem: SpeakerItem): Boolean {
        // Content is compared by speaker id alone; other speaker fields are not checked here.
        return oldItem.speaker.id == newItem.speaker.id
    }

    override fun onBind(holder: LocationViewHolder, item: SpeakerItem) {
        // The cast holds because onCreate only ever creates AttendeeView holders.
        with(holder.view as AttendeeView) {
            val speaker = item.speaker

            // Speaker names in this list are always shown first name first.
            bind(
                speaker.name,
                speaker.company,
                AttendeeNameOrder.FirstName,
                speaker.title,
                speaker.subtitle,
                item.meetingStatus
            )

            photo = speaker.photo
            authorized = speaker.authorized
        }
    }

    override fun onCreate(parent: ViewGroup): LocationViewHolder {
        // The favorite control is hidden on every speaker row.
        return LocationViewHolder(AttendeeView(parent.context).apply { isFavoriteVisible = false })
    }
}
