package com.syrefen.multievent.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.syrefen.R

/**
 * The promotion at the end of the list of events: its title and text; a tap hands it to [onClick].
 */
class AdvertisementAdapterItem(onClick: (IconItem) -> Unit) :
    a_2<AdvertisementAdapterItem.Holder, IconItem>({ item: Any?, _: Any? -> onClick(item as IconItem) }) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById<TextView>(R.id.events_promo_title)
        val text: TextView = view.requireViewById<TextView>(R.id.events_promo_text)
    }

    override fun g(parent: ViewGroup) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.events_promo_item, parent, false))

    override fun e(holder: Holder, item: IconItem) {
        holder.title.setText(item.title)
        holder.text.setText(item.description)
    }

    /** There is one promotion. */
    override fun b(oldItem: IconItem, newItem: IconItem) = true
}
