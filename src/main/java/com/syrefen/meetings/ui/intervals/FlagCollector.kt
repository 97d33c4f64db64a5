/*
 * Maps each emitted settings value to its configured flag and sends false for null; any other
 * value type fails the cast.
 */
package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.data.MeetingsTimeSettings
import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as MeetingsTimeSettings?
        upstream.emit(if (data != null) data.configured else false)
    }
}
