/*
 * Fills meeting join params with the username, meeting number and password, taken from a
 * presenter's meeting credentials for kinds 0 and 1, or from source itself for any other kind.
 */
package com.syrefen.zoom

import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams

class JoinParamsConfigurer(
  private val kind: Int,
  private val username: String,
  private val source: Any,
) : (JoinMeetingParams, JoinMeetingOptions) -> Unit {

  override fun invoke(params: JoinMeetingParams, options: JoinMeetingOptions) {
    when (kind) {
      // Kinds 0 and 1 do the same thing; source must be a ZoomPresenter or the cast throws.
      0 -> {
        params.displayName = username
        (source as ZoomPresenter).meeting.credentials.let {
          params.meetingNo = it.meetingNo
          params.password = it.password
        }
      }
      1 -> {
        params.displayName = username
        (source as ZoomPresenter).meeting.credentials.let {
          params.meetingNo = it.meetingNo
          params.password = it.password
        }
      }
      else -> {
        params.displayName = username
        (source as MeetingCredentials).let {
          params.meetingNo = it.meetingNo
          params.password = it.password
        }
      }
    }
  }
}
