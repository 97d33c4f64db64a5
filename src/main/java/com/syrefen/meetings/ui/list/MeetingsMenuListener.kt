/*
 * Handles toolbar menu taps on the meetings screen: only the add item is consumed, and it opens
 * the same attendee search as the add button.
 */
package com.syrefen.meetings.ui.list

import android.view.MenuItem
import com.syrefen.R
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import flow.Flow

internal class MeetingsMenuListener(
    private val view: MeetingsView
) : androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(
        item: MenuItem
    ) = when (item.itemId) {

        R.id.meetings_view_menu_add -> {

            val router = (view.presenter as MeetingsPresenter).router

            Flow.get(router.context)
                .set(AttendeeSearchKey(router.eventId, AttendeeSearchType.MeetingAttendee))
            // True marks the tap handled, and any other item returns false, leaving it unhandled.
            true
        }

        else ->
            false
    }
}
