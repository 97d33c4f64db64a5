package com.syrefen.ui.session

import com.google.android.gms.internal.mlkit_vision_barcode.a0_2

/**
 * Sends at most one screen event per call, chosen by the tab's type.
 */
internal suspend fun SessionDetailsModel.trackTabOpenBlock(tab: SessionDetailsTab) {
  // Nothing is tracked for a session without a title
  val sessionName =
      reminders.value.getTitle(sessionId, eventId) ?: return
  when (tab.type) {
    SessionDetailsTabType.Info -> {
      // All three branches send the same two parameters; only the screen id differs, so keep the
      // keys in step.
      analyticsLazy
          .value
          .trackScreen(
              parameters = a0_2.a(
                  "session_id" to eventId,
                  "session_name" to sessionName
              ),
              id = "Event Info"
          )
    }

    SessionDetailsTabType.Polls -> {
      analyticsLazy
          .value
          .trackScreen(
              parameters = a0_2.a(
                  "session_id" to eventId,
                  "session_name" to sessionName
              ),
              id = "Event Polls"
          )
    }

    SessionDetailsTabType.Questions -> {
      analyticsLazy
          .value
          .trackScreen(
              parameters = a0_2.a(
                  "session_id" to eventId,
                  "session_name" to sessionName
              ),
              id = "Event Questions"
          )
    }
  }
}
