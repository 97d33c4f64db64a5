/*
 * Opens the attendee search for chat partners when the search view is clicked, using the event id
 * and context held by the presenter's context object.
 */
package com.syrefen.chats.ui.chats

import android.view.View
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import flow.Flow

private class SearchClickListener(private val view: ContactListView) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = this.view.presenter as ChatsPresenter
        val router = presenter.context

        // resolves the injected meetings service before navigating
        router.injected.value
        Flow.get(router.context).set(AttendeeSearchKey(router.eventId, AttendeeSearchType.ChatAttendee))
    }
}
