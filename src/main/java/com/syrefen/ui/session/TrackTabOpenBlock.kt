/*
 * Records an analytics screen view when a session details tab opens, looking up the session title
 * first and choosing the screen name from the tab type; every branch sends the same two fields,
 * session_id and session_name.
 */
package com.syrefen.ui.session

import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.syrefen.schedule.SessionTabType as SessionDetailsTabType

internal suspend fun SessionDetailsModel.trackTabOpenBlock(tab: SessionDetailsTab) {
  // Nothing is tracked for a session without a title
  val sessionName =
      reminders.value.getTitle(eventId, sessionId) ?: return
  // Each tab type maps to one fixed screen name, for example an Info tab sends "Event Info".
  when (tab.type) {
    SessionDetailsTabType.Info -> {
      analyticsLazy
          .value
          .trackScreen(
              data = a0_2.a(
                  "session_id" to sessionId,
                  "session_name" to sessionName
              ),
              screenName = "Event Info"
          )
    }

    // Same payload as Info; only the screen name differs.
    SessionDetailsTabType.Polls -> {
      analyticsLazy
          .value
          .trackScreen(
              data = a0_2.a(
                  "session_id" to sessionId,
                  "session_name" to sessionName
              ),
              screenName = "Event Polls"
          )
    }

    SessionDetailsTabType.Questions -> {
      analyticsLazy
          .value
          .trackScreen(
              data = a0_2.a(
                  "session_id" to sessionId,
                  "session_name" to sessionName
              ),
              screenName = "Event Questions"
          )
    }
  }
}
