/*
 * Shows a poll as a row with its name and, when its icon is not 0, that icon. The click callback
 * is passed on to the superclass.
 */
package com.syrefen.polls.ui.polls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.syrefen.R

/**
 * A poll row of the polls list: its icon (none when 0) and its name; a tap opens the poll.
 */
internal class PollDelegate(
    onItemClick: (BookingItem, Int) -> Unit
) : a_2<PollDelegate.Holder, BookingItem>(onItemClick) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail if the layout lacks these views.
         */
        val icon: ImageView = view.findViewById<ImageView>(R.id.polls_row_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.polls_row_name)!!
    }

    override fun g(parent: ViewGroup) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.v_polls_row, parent, false))

    override fun e(holder: Holder, item: BookingItem) {
        holder.name.text = item.name
        // Both branches set the visibility, so a recycled holder never shows the previous row's
        // icon.
        if (item.icon != 0) {
            holder.icon.setImageResource(item.icon)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }
    }

    /**
     * b matches rows by id alone and a compares every field; the same id with a new name passes b
     * but fails a.
     */
    override fun b(oldItem: BookingItem, newItem: BookingItem) = oldItem.id == newItem.id

    override fun a(oldItem: BookingItem, newItem: BookingItem) = oldItem == newItem
}
