package com.syrefen.multievent.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.syrefen.R

/**
 * The event rows of the list of events: a tap hands the row's event to [onClick].
 */
class HeaderAdapterItem(onClick: (EventItem) -> Unit) :
    a_2<HeaderAdapterItem.Holder, EventItem>({ item: Any?, _: Any? -> onClick(item as EventItem) }) {

    class Holder(val view: EventItemView) : RecyclerView.ViewHolder(view)

    override fun g(parent: ViewGroup) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.events_list_item, parent, false) as EventItemView)

    override fun e(holder: Holder, item: EventItem) = holder.view.setEvent(item)

    /** The same event keeps its row. */
    override fun b(oldItem: EventItem, newItem: EventItem) = oldItem.uuid == newItem.uuid
}
