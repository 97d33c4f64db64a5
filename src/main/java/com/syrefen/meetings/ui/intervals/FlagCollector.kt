package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.data.IntervalsRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the record's flag, or false when the record is null.
 */
class FlagCollector(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as IntervalsRecord?
        upstream.emit(if (data != null) data.flag else false)
    }
}
