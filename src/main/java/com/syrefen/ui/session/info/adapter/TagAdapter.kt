/*
 * An adapter that shows each TagItem as a ColorTagView, built in onCreate. On bind it sets the
 * tag's color as the icon tint and its name as the label.
 */
package com.syrefen.ui.session.info.adapter

import android.view.View
import android.view.ViewGroup
import com.minyushov.adapter.ItemAdapter
import viewholder.LocationViewHolder

internal class TagAdapter(
    interactor: (Any?, Int) -> Unit,
    callbacks: Any? = null
) : ItemAdapter<LocationViewHolder, TagItem>(interactor, callbacks) {

    override fun isItemTheSame(oldItem: TagItem, newItem: TagItem): Boolean {
        return oldItem == newItem
    }

    override fun isContentTheSame(oldItem: TagItem, newItem: TagItem): Boolean {
        return oldItem.tag.id == newItem.tag.id
    }

    override fun onBind(holder: LocationViewHolder, item: TagItem) {
        // The cast holds because onCreate creates only ColorTagView rows.
        with(holder.view as ColorTagView) {
            val tag = item.tag
            setColor(tag.color)
            setName(tag.name)
        }
    }

    override fun onCreate(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(ColorTagView(parent.context))
    }
}
