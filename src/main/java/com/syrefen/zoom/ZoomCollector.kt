package com.syrefen.zoom

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.sdk.MeetingStatus

/**
 * Maps the meeting statuses of the SDK to [ZoomState].
 */
class ZoomCollector(private val upstream: FlowCollector<ZoomState>) : FlowCollector<MeetingStatus> {

    override suspend fun emit(value: MeetingStatus) {
        upstream.emit(value.toZoomState())
    }
}

/**
 * Waiting for the host, in the waiting room or reconnecting counts as connecting; only a meeting in
 * progress is connected. Everything else, a missing status included, is disconnected.
 */
internal fun MeetingStatus?.toZoomState(): ZoomState = when (this) {
    MeetingStatus.MEETING_STATUS_CONNECTING,
    MeetingStatus.MEETING_STATUS_WAITINGFORHOST,
    MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM,
    MeetingStatus.MEETING_STATUS_RECONNECTING -> ZoomState.Connecting

    MeetingStatus.MEETING_STATUS_INMEETING,
    MeetingStatus.MEETING_STATUS_WEBINAR_PROMOTE,
    MeetingStatus.MEETING_STATUS_WEBINAR_DEPROMOTE -> ZoomState.Connected

    else -> ZoomState.Disconnected
}
