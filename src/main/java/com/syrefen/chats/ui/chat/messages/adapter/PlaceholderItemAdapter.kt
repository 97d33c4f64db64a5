/*
 * Each PlaceholderItem row is a new PlaceholderItemView in a SimpleViewHolder. a and b accept
 * every pair of items, and e binds nothing, so the row shows only what its layout holds.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.view.ViewGroup
import com.minyushov.adapter.a_2
import viewholder.SimpleViewHolder

internal class PlaceholderItemAdapter : a_2<SimpleViewHolder, PlaceholderItem>() {

    override fun d() = PlaceholderItem::class.java

    override fun a(oldItem: PlaceholderItem, newItem: PlaceholderItem) = true

    override fun b(oldItem: PlaceholderItem, newItem: PlaceholderItem) = true

    override fun g(parent: ViewGroup) = SimpleViewHolder(
        PlaceholderItemView(parent.context)
    )

    override fun e(holder: SimpleViewHolder, item: PlaceholderItem) {
        // Placeholder has no data to bind.
    }
}
