/*
 * Dispatches clicks on the meeting details screen by an integer action code fixed per listener
 * instance. Codes 0–2, 4 and 5 first report a named event with the attendee id to every analytics
 * tracker and then act, while code 3 acts without reporting. Actions either launch a presenter
 * coroutine in the model's scope or open the date screen, and any other code falls to the attendee
 * click handler.
 */
package com.syrefen.meetings.ui.details

import android.view.View
import com.syrefen.meetings.ui.date.MeetingDateScreen
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import flow.a_2
import kotlinx.coroutines.launch

class DetailsClickListener(private val screen: MeetingDetailsView, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each branch casts the presenter to MeetingDetailsPresenter, so a presenter of another
        // type throws ClassCastException on click.
        when (action) {
            0 -> with(screen.presenter as MeetingDetailsPresenter) {
                with(model) {
                    // Tracking runs before the launch, so the event is recorded even if the later
                    // coroutine fails or is cancelled.
                    analytics().trackers.forEach {
                        it.track(a0_2.a("attendee_id" to attendeeId), "meetings_another_location_or_time_suggested")
                    }
                }

                scope.launch { suggestAnotherTime() }
            }

            1 -> with(screen.presenter as MeetingDetailsPresenter) {
                with(model) {
                    analytics().trackers.forEach {
                        it.track(a0_2.a("attendee_id" to attendeeId), "meetings_meeting_confirmed")
                    }
                }

                scope.launch { confirmMeeting() }
            }

            2 -> with(screen.presenter as MeetingDetailsPresenter) {
                with(model) {
                    analytics().trackers.forEach {
                        it.track(a0_2.a("attendee_id" to attendeeId), "meetings_invitation_sent")
                    }
                }

                scope.launch { sendInvitation() }
            }

            3 -> with(screen.presenter as MeetingDetailsPresenter) {
                // Unlike the other launching branches, this one records no analytics event.
                scope.launch { openAdvanced() }
            }

            4 -> with(screen.presenter as MeetingDetailsPresenter) {
                with(model) {
                    analytics().trackers.forEach {
                        it.track(a0_2.a("attendee_id" to attendeeId), "meetings_meeting_time_tapped")
                    }
                }

                // Codes 4 and 5 differ only in the event name: both open the same date screen for
                // the current meeting and attendee.
                a_2.c(host.context).e(MeetingDateScreen(model.meeting, model.attendeeId))
            }

            5 -> with(screen.presenter as MeetingDetailsPresenter) {
                with(model) {
                    analytics().trackers.forEach {
                        it.track(a0_2.a("attendee_id" to attendeeId), "meetings_select_time_tapped")
                    }
                }

                a_2.c(host.context).e(MeetingDateScreen(model.meeting, model.attendeeId))
            }

            else -> (screen.presenter as MeetingDetailsPresenter).onAttendeeClick()
        }
    }
}
