/*
 * g wraps a new TextItemView in a SimpleViewHolder, and e copies item.text into its textView. The
 * cast in e holds because g creates only TextItemView. a accepts any pair, while b matches only
 * equal items.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.view.ViewGroup
import com.minyushov.adapter.a_2
import viewholder.SimpleViewHolder

internal class TextItemAdapter : a_2<SimpleViewHolder, TextItem>() {

    override fun d() = TextItem::class.java

    override fun a(oldItem: TextItem, newItem: TextItem) = true

    override fun b(oldItem: TextItem, newItem: TextItem) = oldItem == newItem

    override fun g(parent: ViewGroup) = SimpleViewHolder(
        TextItemView(parent.context)
    )

    override fun e(holder: SimpleViewHolder, item: TextItem) {
        (holder.view as TextItemView).textView.text = item.text
    }
}
