package com.syrefen.meetings.service

import com.syrefen.meetings.data.MeetingsTimeSettings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [MeetingsTimeSettings] into the flag whether the intervals are not configured and
 * emits the result value into the underlying flow.
 *
 * @param upstream The flow to receive the item.
 */
internal class NotConfiguredCollector(private val upstream: FlowCollector<Boolean>) :
    FlowCollector<MeetingsTimeSettings> {

    override suspend fun emit(value: MeetingsTimeSettings) {
        // The value is inverted, so true means the intervals are still unconfigured. Every record
        // is forwarded, repeats included.
        upstream.emit(!value.configured)
    }
}
