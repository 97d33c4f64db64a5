/*
 * A list adapter for link rows: it inflates a link item layout for each row, shows each item's
 * button label, and sends taps to two lambdas given by the caller. Each tap goes through a
 * LinkClickListener that holds the adapter, the item and a target code.
 */
package com.syrefen.ui.session.info.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.ItemAdapter
import databinding.LinkItemBinding

internal class LinkAdapter2(
    internal val onButtonClick: (LinkItem2) -> Any?,
    internal val onLinkClick: (LinkItem2) -> Any?
) : ItemAdapter<BindingViewHolder, LinkItem2>() {

    override fun isItemTheSame(oldItem: LinkItem2, newItem: LinkItem2): Boolean {
        return oldItem == newItem
    }

    override fun isContentTheSame(oldItem: LinkItem2, newItem: LinkItem2): Boolean {
        return oldItem.streamId == newItem.streamId
    }

    override fun onBind(holder: BindingViewHolder, item: LinkItem2) {
        with(holder.binding as LinkItemBinding) {
            button1.text = item.button
            // Target 0 makes the listener call onButtonClick with this item; listeners are set
            // again on every bind, so a recycled row calls back with its current item, not an
            // earlier one.
            button1.setOnClickListener(LinkClickListener(this@LinkAdapter2, item, 0))

            // Any nonzero target, here 1, makes the listener call onLinkClick.
            copy.setOnClickListener(LinkClickListener(this@LinkAdapter2, item, 1))
        }
    }

    override fun onCreate(parent: ViewGroup): BindingViewHolder {
        return BindingViewHolder(
            LinkItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.link_item,
                        parent,
                        false
                    )
            )
        )
    }
}
