/*
 * Adapter delegate for attendee rows. g wraps a new AttendeeItemView in each holder, and e copies
 * a ProfileItem's names, thumbnail and contact into it. The constructor arguments pass unchanged
 * to the a_2 base.
 */
package com.syrefen.auth.attendees

import android.view.View
import android.view.ViewGroup
import viewholder.LocationViewHolder

internal class ProfileDelegate(
        onItemUpdate: (Any?, Any?) -> Unit,
        onItemClick: Any?,
        paginationToleranceIndex: Int
) : com.minyushov.adapter.a_2<LocationViewHolder, ProfileItem>(onItemUpdate, onItemClick, paginationToleranceIndex) {

    override fun e(holder: LocationViewHolder, item: ProfileItem) {
        // The cast relies on g always wrapping an AttendeeItemView in the holder.
        val itemView = holder.itemView as AttendeeItemView
        val profile = item.profile

        itemView.binding.nameView.text = profile.firstName
        // Null or empty names are hidden, so a profile with only a last name shows a single name
        // line.
        itemView.binding.nameView.visibility = if (profile.firstName.isNullOrEmpty()) View.GONE else View.VISIBLE

        itemView.binding.lastNameView.text = profile.lastName
        itemView.binding.lastNameView.visibility = if (profile.lastName.isNullOrEmpty()) View.GONE else View.VISIBLE

        itemView.setImage(profile.thumbnail)
        itemView.setContactInfo(profile.contact?.value)
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        val context = parent.context
        val viewRoot = AttendeeItemView(context)
        return LocationViewHolder(viewRoot)
    }
}
