/*
 * Handles two search-screen clicks, chosen by index: 0 casts target to the search view and calls
 * onBackPressed via its view model's context, and any other index casts target to the view model
 * and opens the clicked attendee through an AttendeeKey.
 */
package com.syrefen.attendees.ui.search

import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.ui.details.AttendeeKey
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2

class AttendeesSearchClickHandler(
  private val target: Any,
  private val index: Int
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // A target whose type does not match its index throws ClassCastException on the first
        // invocation.
        when (index) {
            0 -> i5_2.b((target as AttendeesSearchView).viewModel.holder.context).onBackPressed()
            else -> (target as AttendeesSearchViewModel).run {
                // The key takes the attendee's event id and id plus the holder's tab type.
                val attendee = it as AttendeeItem
                flow.a_2.c(holder.context).e(AttendeeKey(attendee.eventId, attendee.id, holder.tabType))
            }
        }
    }
}
