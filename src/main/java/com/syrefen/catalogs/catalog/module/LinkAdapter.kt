/*
 * Shows link rows with a title, a description string resource and a description color. Full binds
 * go through e, while c packs the changed fields into an Int bit mask that f reads to reset only
 * those views; identity is bookingId, and a compares all fields.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.a_2
import layouts.LinkItemBinding

class LinkAdapter(action: Function2<LinkItem, Int, Unit>,
                  callbacks: Any? = null, begin: Int = 2) :
    a_2<BindingViewHolder, LinkItem>(action, callbacks, begin) {

    override fun g(parent: ViewGroup): BindingViewHolder {
        val binding = LinkItemBinding.inflate(LayoutInflater.from(parent.context))
        // Inflated with no parent, the root gets no layout params from its layout, so the next
        // step sets full width and wrapped height.
        val holder = BindingViewHolder(binding)

        (holder.binding as LinkItemBinding).root.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return holder
    }

    override fun e(holder: BindingViewHolder, item: LinkItem) {
        (holder.binding as LinkItemBinding).title.setText(item.title)
        (holder.binding as LinkItemBinding).description.setText(item.description)
        ViewColors.applyTextColor(holder, item.descriptionColor)
    }

    override fun f(holder: BindingViewHolder, item: LinkItem, payloads: MutableList<Any>) {
        // Each payload must be an Int from c, or the cast fails. Example: title and color changed
        // give 1 or 4 = 5, so the title is reset, the description skipped and the color reapplied.
        payloads.forEach { payload ->
            payload as Int

            if (payload and 1 == 1) {
                (holder.binding as LinkItemBinding).title.setText(item.title)
            }

            if (payload and 2 == 2) {
                (holder.binding as LinkItemBinding).description.setText(item.description)
            }

            if (payload and 4 == 4) {
                ViewColors.applyTextColor(holder, item.descriptionColor)
            }
        }
    }

    override fun b(oldItem: LinkItem, newItem: LinkItem) = oldItem.bookingId == newItem.bookingId

    override fun a(oldItem: LinkItem, newItem: LinkItem) = oldItem == newItem

    // Payload bits: 1 = title, 2 = description, 4 = description color
    override fun c(oldItem: LinkItem, newItem: LinkItem): Any {
        // A result of 0 means no tracked field differs.
        var payload = 0

        if (oldItem.title != newItem.title) {
            payload = payload or 1
        }

        if (oldItem.description != newItem.description) {
            payload = payload or 2
        }

        if (oldItem.descriptionColor != newItem.descriptionColor) {
            payload = payload or 4
        }

        return payload
    }
}
