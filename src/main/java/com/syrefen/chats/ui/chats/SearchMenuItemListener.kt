/*
 * Handles toolbar menu clicks: the search item opens the attendee search for chat partners, using
 * the event id and context from the presenter's context object, and reports the click as consumed;
 * every other item returns false so that other handling can take it.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.R
import android.view.MenuItem
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import flow.Flow
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

private class SearchMenuItemListener(private val view: ContactListView) : b1_2 {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_search -> {
                val presenter = view.presenter as ChatsPresenter
                val router = presenter.context

                // resolves the injected meetings service before navigating
                router.injected.value
                Flow.get(router.context).set(AttendeeSearchKey(router.eventId, AttendeeSearchType.ChatAttendee))
                true
            }
            else -> false
        }
    }
}
