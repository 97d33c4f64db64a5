/*
 * Records a change-decision tap, tagged with the attendee id, on every analytics tracker, then
 * opens the meeting details screen for this meeting in CHANGE mode.
 */
package com.syrefen.attendees.ui.details.meetings

import com.syrefen.meetings.MeetingAction
import com.syrefen.meetings.ui.details.MeetingDetailsScreen
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2

internal suspend fun AttendeeMeetingPresenter.onChangeButtonClicked(meetingId: Long) {
  for (tracker in model.analytics.trackers) {
    tracker.track(a0_2.a(Pair("attendee_id", model.attendeeId)), "meetings_change_decision_tapped")
  }
  // resolves the lazily created screen factory before navigating
  details.screens.value
  flow.a_2.c(details.flowContext).e(MeetingDetailsScreen(eventId, attendeeId, meetingId, MeetingAction.CHANGE))
}
