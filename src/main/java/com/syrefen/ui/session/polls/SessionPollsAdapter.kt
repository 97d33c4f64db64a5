/*
 * Binds SessionPollItem rows to SessionPollItemView holders on top of the generic list adapter
 * base. g builds a fresh view for each holder, and e fills it with the item's name and status.
 */
package com.syrefen.ui.session.polls

import android.view.ViewGroup
import com.minyushov.adapter.a_2
import viewholder.LocationViewHolder

class SessionPollsAdapter(
    onItemClick: (SessionPollItem, Int) -> Unit,
    onLikeClick: Any?,
    sessionPollsTabKind: Int
) : a_2<LocationViewHolder, SessionPollItem>(
    onItemClick,
    onLikeClick,
    sessionPollsTabKind
) {
    override fun g(parent: ViewGroup) = LocationViewHolder(
        SessionPollItemView(parent.context)
    )

    override fun e(holder: LocationViewHolder, item: SessionPollItem) {
        with(item) {
            (holder.view as SessionPollItemView).run {
                setName(pollName)
                setStatus(pollStatus)
            }
        }
    }

    /**
     * Matches items by pollId alone, so a renamed poll or one whose status changed still counts as
     * the same entry.
     */
    override fun b(oldItem: SessionPollItem, newItem: SessionPollItem) = oldItem.pollId == newItem.pollId

    /**
     * Compares all three fields through data class equality.
     */
    override fun a(oldItem: SessionPollItem, newItem: SessionPollItem) = oldItem == newItem
}
