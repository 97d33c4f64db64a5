package com.syrefen.meetings.ui.list

/**
 * Records the alert as shown; a missing profile leaves nothing recorded.
 */
internal suspend fun MeetingsModel.markMeetingsTimeAlertShown() {
  val profileId = profileRepo.profileId(meetingId)

  // -1 means there is no profile for this event
  if (profileId == -1L) {
    return
  }

  intervalsRepo.setTimeAlertShown(profileId)
}
