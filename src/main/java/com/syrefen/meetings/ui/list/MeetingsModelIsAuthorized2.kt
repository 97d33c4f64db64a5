/*
 * Checks on the IO dispatcher whether current credentials exist for this meeting id.
 */
package com.syrefen.meetings.ui.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MeetingsModel.hasMeetingsAuthorization(): Boolean = withContext(Dispatchers.IO) {
  auth.hasCurrentCredentials(meetingId)
}
