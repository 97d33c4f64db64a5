/*
 * Adapts MeetingListItem rows to LocationViewHolder on the a_2 base and passes its constructor
 * arguments through. Each holder inflates one fixed layout without attaching it to the parent.
 * Bind does nothing, and both item comparisons return true.
 */
package com.syrefen.meetings.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.minyushov.adapter.a_2
import viewholder.LocationViewHolder

class MeetingsAdapter(
  onItemClick: (Any, Int) -> Unit,
  listener: Any?,
  viewType: Int
) : a_2<LocationViewHolder, MeetingListItem>(onItemClick, listener, viewType) {

  override fun e(holder: LocationViewHolder, item: MeetingListItem) {
  }

  override fun g(
    parent: ViewGroup
  ) = LocationViewHolder(LayoutInflater.from(parent.context).inflate(2131558698, parent, false))

  override fun a(
    oldItem: MeetingListItem,
    newItem: MeetingListItem
  ) = true

  override fun b(oldItem: MeetingListItem, newItem: MeetingListItem) = true
}
