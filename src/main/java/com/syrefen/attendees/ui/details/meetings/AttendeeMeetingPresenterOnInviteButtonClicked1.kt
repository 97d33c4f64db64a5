/*
 * Handles the invite button. After tracking the tap, it checks authorization and time
 * configuration and either prompts the user or opens the meeting details screen in INVITE mode
 * with no meeting id.
 */
package com.syrefen.attendees.ui.details.meetings

import com.syrefen.meetings.MeetingAction
import com.syrefen.meetings.ui.details.MeetingDetailsScreen
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

internal suspend fun AttendeeMeetingPresenter.onInviteButtonClicked() {
  for (tracker in model.analytics.trackers) {
    tracker.track(a0_2.a(Pair("attendee_id", model.attendeeId)), "meetings_invite_tapped")
  }
  val authorized = model.isAuthorized()
  val configured = model.isTimeConfigured()
  // Only the first failing check prompts. An unauthorized user sees only the dialog, even if time
  // is also unconfigured, and a null client means nothing is shown.
  when {
    !authorized -> {
      client?.let { view ->
        AlertDialogBuilder(view.context, 0).apply {
          setMessage(2131952295)
          setPositiveButton(2131951887) { _, _ -> view.onClick() }
          setNegativeButton(2131951861, null)
          create().show()
        }
      }
    }
    !configured -> client?.let { view -> view.meetingsPresenter.showIntervals(view.context) { view.onClick() } }
  }
  if (authorized && configured) {
    // resolves the lazily created screen factory before navigating
    details.screens.value
    flow.a_2.c(details.flowContext).e(MeetingDetailsScreen(eventId, attendeeId, null, MeetingAction.INVITE))
  }
}
