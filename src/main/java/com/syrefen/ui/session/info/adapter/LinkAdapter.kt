/*
 * Binds LinkItems to link rows and shows only the item's name. Rows count as the same when their
 * linkId matches, and as unchanged only when the items are equal; d returns LinkItem's class.
 */
package com.syrefen.ui.session.info.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.syrefen.R
import com.minyushov.adapter.a_2

internal class LinkAdapter(
	clickHandler: Function2<*, *, *>
): a_2<LinkViewHolder, LinkItem>(clickHandler) {
	override fun d(): Class<LinkItem> = LinkItem::class.java

	override fun a(oldItem: LinkItem, newItem: LinkItem): Boolean =
		oldItem == newItem

	override fun b(oldItem: LinkItem, newItem: LinkItem): Boolean =
		oldItem.linkId == newItem.linkId

	override fun e(holder: LinkViewHolder, item: LinkItem) {
		(holder.binding.w as TextView).text = item.name
	}

	override fun g(parent: ViewGroup): LinkViewHolder =
		LayoutInflater.from(parent.context).inflate(R.layout.item_link, parent, false).let {
			LinkViewHolder(it)
		}
}
