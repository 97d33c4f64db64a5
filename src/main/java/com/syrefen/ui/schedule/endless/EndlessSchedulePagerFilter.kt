/*
 * Forwards only false values downstream: emitting true, false, true passes on just false.
 */
package com.syrefen.ui.schedule.endless

import kotlinx.coroutines.flow.FlowCollector

class EndlessSchedulePagerFilter(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            downstream.emit(value)
        }
    }
}
