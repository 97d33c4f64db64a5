/*
 * Adapter for MeetingsModel.Action rows, each an inflated button layout. Every pair of actions
 * compares as the same item with the same contents, so the diff never reports a change between two
 * actions.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.DiffAdapter
import viewbinding.ItemButtonBinding

class ButtonAdapter(
    val clickListener: ButtonClickListener
) : DiffAdapter<BindingViewHolder, MeetingsModel.Action>() {

    override fun areItemsTheSame(oldItem: MeetingsModel.Action, newItem: MeetingsModel.Action): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: MeetingsModel.Action, newItem: MeetingsModel.Action): Boolean {
        return true
    }

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder {
        val binding = ItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener is attached once, at inflation, and receives this adapter rather than a
        // specific item. It is not set again on bind.
        binding.button1.setOnClickListener(ActionClickListener(this))

        return BindingViewHolder(binding)
    }

    override fun bind(holder: BindingViewHolder, data: MeetingsModel.Action) {

    }
}
