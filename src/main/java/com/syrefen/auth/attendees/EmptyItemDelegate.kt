/*
 * Adapter delegate for the empty-list entry. g inflates a static empty-state layout into a
 * LocationViewHolder, and e binds nothing.
 */
package com.syrefen.auth.attendees

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import viewholder.LocationViewHolder

internal class EmptyItemDelegate : com.minyushov.adapter.a_2<LocationViewHolder, AttendeesAdapterEntry>() {

    override fun e(holder: LocationViewHolder, item: AttendeesAdapterEntry) {
        // The empty entry has nothing to bind.
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        val context = parent.context
        val viewRoot =
            LayoutInflater.from(context).inflate(R.layout.view_auth_attendees_empty, parent, false)
                ?: throw NullPointerException("null cannot be cast to non-null type T of androidxx.core.view.LayoutInflaterKt.inflateView")
        return LocationViewHolder(viewRoot)
    }
}
