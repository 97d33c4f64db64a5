package com.syrefen.meetings.data

import com.syrefen.api.mobile.entities.Meeting as ApiMeeting

/**
 * The API's meeting status as stored; a meeting without a status (None) is not stored.
 */
object MeetingStatusMapper {
    fun map(status: ApiMeeting.Status): Meeting.Status? = when (status) {
        ApiMeeting.Status.None -> null
        ApiMeeting.Status.Confirmed -> Meeting.Status.Confirmed
        ApiMeeting.Status.Canceled -> Meeting.Status.Canceled
        ApiMeeting.Status.Finished -> Meeting.Status.Finished
        ApiMeeting.Status.NeedConfirmation -> Meeting.Status.NeedConfirmation
        ApiMeeting.Status.WaitConfirmation -> Meeting.Status.WaitConfirmation
    }
}
