/*
 * Shows paged AttendeeItem entries, each in an AttendeeView wrapped by a LocationViewHolder, and
 * passes clicks and favorite toggles to the two constructor callbacks. A full bind fills every
 * field of the view and sets both listeners. When the adapter gets payloads, it reads each one as
 * an integer bit mask and refreshes only the flagged parts. Items are compared through the shared
 * DIFF_CALLBACK.
 */
package com.syrefen.attendees.ui.pager

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.ui.widget.AttendeeView
import viewholder.LocationViewHolder

internal class AttendeesAdapter(
        private val onItemClick: (AttendeeItem) -> (Unit),
        private val onFavoriteChanged: (AttendeeItem, Boolean) -> (Unit)
) : PagingDataAdapter<AttendeeItem, LocationViewHolder>(DIFF_CALLBACK) {

    private fun bindAttendee(holder: LocationViewHolder, position: Int) {

        (holder.itemView as AttendeeView).let { attendeeView ->

            val location = getItem(position) ?: return

            location.run {
                // this.position is needed because inside run a bare position would resolve to the
                // method's adapter position parameter, not the item's field.
                attendeeView.bind(firstName, lastName, nameOrder, company, this.position, meeting)
                attendeeView.setPhoto(thumbnail)
                attendeeView.setAuthorized(authorized)
                attendeeView.setFavorite(favorite)
                // Both listeners are set again on each full bind so that a recycled view reports
                // the item it now shows.
                attendeeView.setOnClickListener { onItemClick(this) }
                attendeeView.setOnFavoriteChangedListener { _, checked -> onFavoriteChanged(this, checked) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {

        return LocationViewHolder(AttendeeView(parent.context))
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {

        bindAttendee(holder, position)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int, payloads: MutableList<Any>) {

        // No payloads means a full bind, the same as onBindViewHolder without payloads.
        if (payloads.isEmpty()) {
            bindAttendee(holder, position)
        } else {
            (holder.itemView as AttendeeView).let { attendeeView ->

                val location = getItem(position) ?: return@let

                // Payload bits: 1 text, 2 photo, 4 authorized, 8 favorite
                payloads.forEach {

                    val payload = it as Int

                    // Each flag is tested on its own, so a payload of 10 (2 and 8) updates only
                    // the photo and favorite state. Several payloads in one bind are applied in
                    // turn.
                    if ((payload and 1) == 1) {
                        attendeeView.bind(location.firstName, location.lastName, location.nameOrder, location.company, location.position, location.meeting)
                    }

                    if ((payload and 2) == 2) {
                        attendeeView.setPhoto(location.thumbnail)
                    }

                    if ((payload and 4) == 4) {
                        attendeeView.setAuthorized(location.authorized)
                    }

                    if ((payload and 8) == 8) {
                        attendeeView.setFavorite(location.favorite)
                    }
                }
            }
        }
    }

    companion object {

        val DIFF_CALLBACK = AttendeeDiffCallback()
    }
}
