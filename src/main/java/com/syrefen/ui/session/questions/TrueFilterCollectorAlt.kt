/*
 * Forwards only values that are true, casting each to Boolean. A value that is not a Boolean
 * throws.
 */
package com.syrefen.ui.session.questions

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollectorAlt<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            upstream.emit(value)
        }
    }
}
