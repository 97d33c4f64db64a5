/*
 * An adapter that builds one TimeView per row and writes each TimeItem's time string into it on
 * bind. It passes nothing to the ItemAdapter constructor.
 */
package com.syrefen.ui.session.info.adapter

import android.view.ViewGroup
import com.minyushov.adapter.ItemAdapter
import viewholder.LocationViewHolder

internal class TimeAdapter : ItemAdapter<LocationViewHolder, TimeItem>() {

    override fun isItemTheSame(oldItem: TimeItem, newItem: TimeItem): Boolean {
        return oldItem == newItem
    }

    override fun isContentTheSame(oldItem: TimeItem, newItem: TimeItem): Boolean {
        return true
    }

    override fun onBind(holder: LocationViewHolder, item: TimeItem) {
        // The cast holds because onCreate creates only TimeView rows.
        with(holder.view as TimeView) {
            setTime(item.time)
        }
    }

    override fun onCreate(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(TimeView(parent.context))
    }
}
