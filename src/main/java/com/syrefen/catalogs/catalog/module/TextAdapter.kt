/*
 * Shows each text entry's name in an inflated icon-item view, comparing items either in whole or
 * by id alone.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.a_2
import layoutbinding.IconItemBinding

/**
 * With the defaults, the action listener is null and 2 is passed as the layout argument, so only a
 * click callback has to be supplied.
 */
class TextAdapter(
    onItemClickListener: Function2<Text, Int, Unit>,
    itemActionListener: Any? = null,
    iconItemLayoutRes: Int = 2
) : a_2<BindingViewHolder, Text>(onItemClickListener, itemActionListener, iconItemLayoutRes) {

    override fun a(oldItem: Text, newItem: Text): Boolean =
        oldItem == newItem

    override fun b(oldItem: Text, newItem: Text): Boolean =
        oldItem.id == newItem.id

    override fun g(parent: ViewGroup): BindingViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return BindingViewHolder(IconItemBinding.inflate(inflater))
    }

    override fun e(holder: BindingViewHolder, item: Text) {
        (holder.binding as IconItemBinding).text.text = item.name
    }
}
