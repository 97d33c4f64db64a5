/*
 * Shows the meetings time alert only when authorized, a profile exists, and stored alert state
 * exists that is neither shown nor hidden.
 */
package com.syrefen.meetings.ui.list

internal suspend fun MeetingsModel.needsMeetingsTimeAlert(): Boolean {
  if (!hasMeetingsAuthorization()) {
    return false
  }

  val profileId = profileRepo.profileId(meetingId)

  // -1 means there is no profile for this event
  if (profileId == -1L) {
    return false
  }

  val intervals = intervalsRepo.timeAlertState(profileId) ?: return false

  return !(intervals.isTimeAlertShown || intervals.isTimeAlertHidden)
}
