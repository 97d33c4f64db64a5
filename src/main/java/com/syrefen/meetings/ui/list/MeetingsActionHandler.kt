/*
 * Routes taps from the meetings list to the presenter. Both branches cast the view's presenter to
 * MeetingsPresenter. The meeting branch records an analytics event and then navigates using the
 * router's context and event id.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeKey

// kind 0 handles the settings item, any other kind handles a meeting item
internal class MeetingsActionHandler(
    private val view: MeetingsView,
    private val kind: Int
) : (Any, Int) -> Unit {

    override fun invoke(
        item: Any,
        id: Int
    ) {
        when (kind) {

            0 ->
                (view.presenter as MeetingsPresenter).onSettingsClicked()

            else -> {

                // Any kind other than 0 assumes the item is a MeetingItem, and any other type
                // throws ClassCastException.
                val meeting = item as MeetingItem
                val presenter = view.presenter as MeetingsPresenter

                // Every tracker receives the same event name, with null as its first argument,
                // before navigation starts.
                presenter.model
                    .analyticsDispatcher
                    .trackers
                    .forEach { it.track(null, "meetings_meeting_item_tapped") }

                val router = presenter.router

                flow.a_2.c(router.context)
                    .e(AttendeeKey(
                        router.eventId,
                        meeting.attendeeId,
                        AttendeeTabType.MEETING
                    ))
            }
        }
    }
}
