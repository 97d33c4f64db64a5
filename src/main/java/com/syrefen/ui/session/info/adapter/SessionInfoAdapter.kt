/*
 * A generic adapter base whose rows are inflated from a layout id set by each subclass and wrapped
 * in a LocationViewHolder. Items count as the same item, and as having the same content, only when
 * they are equal. Two nested sections fix the item type and the layout: sponsor rows use Rated
 * items, and speaker rows use NotRated items. Each section passes the click handler to the base
 * unchanged and returns its item class from d().
 */
package com.syrefen.ui.session.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.syrefen.R
import com.syrefen.ui.session.info.SessionInfoClickHandler
import com.minyushov.adapter.ItemAdapter
import viewholder.LocationViewHolder
import com.syrefen.ui.session.info.adapter.NotRated as NotRatedItem
import com.syrefen.ui.session.info.adapter.Rated as RatedItem

internal abstract class SessionInfoAdapter<T : SessionInfoAdapterItem>(
    sessionInfoClickHandler: (T, Int) -> Unit,
    @LayoutRes private val layoutId: Int
) : ItemAdapter<LocationViewHolder, T>(sessionInfoClickHandler) {

    override fun isItemTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun isContentTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun onBind(holder: LocationViewHolder, item: T) = Unit

    override fun onCreate(parent: ViewGroup): LocationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view, because the recycler adds it.
        val view = layoutInflater.inflate(
            layoutId,
            parent,
            false
        )

        return LocationViewHolder(view)
    }

    internal class SponsorSection(sessionInfoClickHandler: SessionInfoClickHandler) :
        SessionInfoAdapter<RatedItem>(
            sessionInfoClickHandler,
            R.layout.item_session_sponsor
        ) {

        override fun d() = RatedItem::class.java
    }

    internal class SpeakerSection(sessionInfoClickHandler: SessionInfoClickHandler) :
        SessionInfoAdapter<NotRatedItem>(
            sessionInfoClickHandler,
            R.layout.session_info_attendee_item
        ) {

        override fun d() = NotRatedItem::class.java
    }
}
