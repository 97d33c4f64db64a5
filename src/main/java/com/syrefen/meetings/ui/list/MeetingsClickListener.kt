/*
 * Click listener for the meetings screen buttons that reads the presenter on each click, so
 * presenter must be assigned before any click arrives.
 */
package com.syrefen.meetings.ui.list

import android.view.View
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import flow.Flow

// kind 0 opens the settings, any other kind opens the attendee search
internal class MeetingsClickListener(
    private val view: MeetingsView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        when (kind) {

            0 ->
                (this.view.presenter as MeetingsPresenter).onSettingsClicked()

            else -> {

                // this.view is the MeetingsView, while the plain view parameter is the clicked
                // widget.
                val router = (this.view.presenter as MeetingsPresenter).router

                // Opens the meeting attendee search for the router's event.
                Flow.get(router.context)
                    .set(AttendeeSearchKey(router.eventId, AttendeeSearchType.MeetingAttendee))
            }
        }
    }
}
