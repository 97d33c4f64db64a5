package com.syrefen.zoom

import kotlinx.coroutines.channels.SendChannel
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus

/**
 * Passes every meeting status the SDK reports into [channel]; a closed channel drops it.
 */
internal class MeetingListener(private val channel: SendChannel<MeetingStatus>) : MeetingServiceListener {

    override fun onMeetingStatusChanged(meetingStatus: MeetingStatus, errorCode: Int, internalErrorCode: Int) {
        channel.trySend(meetingStatus)
    }
}
