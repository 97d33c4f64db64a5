/*
 * An adapter that shows each SpeakerItem as an AttendeeView with its favorite control hidden. On
 * bind it copies into the view the speaker's name, company, position, photo and authorized flag,
 * along with the item's meeting status. The interactor and callbacks go straight to ItemAdapter.
 */
package com.syrefen.ui.session.info.adapter

import android.view.ViewGroup
import com.syrefen.ui.widget.AttendeeNameOrder
import com.syrefen.ui.widget.AttendeeView
import com.minyushov.adapter.ItemAdapter
import viewholder.LocationViewHolder

internal class SpeakerAdapter(
    interactor: (Any?, Int) -> Unit,
    callbacks: Any? = null
) : ItemAdapter<LocationViewHolder, SpeakerItem>(interactor, callbacks) {

    override fun isItemTheSame(oldItem: SpeakerItem, newItem: SpeakerItem): Boolean {
        return oldItem == newItem
    }

    override fun isContentTheSame(oldItem: SpeakerItem, newItem: SpeakerItem): Boolean {
        return oldItem.speaker.id == newItem.speaker.id
    }

    override fun onBind(holder: LocationViewHolder, item: SpeakerItem) {
        // The cast holds because onCreate builds only AttendeeView rows for this adapter.
        with(holder.view as AttendeeView) {
            val speaker = item.speaker

            bind(
                speaker.firstName,
                speaker.lastName,
                AttendeeNameOrder.FirstName,
                speaker.company,
                speaker.position,
                item.meetingStatus
            )

            setPhoto(speaker.photo)
            setAuthorized(speaker.authorized)
        }
    }

    override fun onCreate(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(AttendeeView(parent.context).apply { setFavoriteVisible(false) })
    }
}
