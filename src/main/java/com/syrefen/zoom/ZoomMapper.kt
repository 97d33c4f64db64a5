package com.syrefen.zoom

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.sdk.MeetingStatus

/**
 * Maps the meeting status read from the SDK, null while the SDK is not initialized, to [ZoomState].
 */
class ZoomMapper(private val upstream: FlowCollector<ZoomState>) : FlowCollector<MeetingStatus?> {

    override suspend fun emit(value: MeetingStatus?) {
        upstream.emit(value.toZoomState())
    }
}
