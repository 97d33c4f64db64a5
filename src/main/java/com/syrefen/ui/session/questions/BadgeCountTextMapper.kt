package com.syrefen.ui.session.questions

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.min

// Turns the unread count into badge text, capped at 99 and empty when there is nothing.
class BadgeCountTextMapper<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<Long> {
    /**
     * For example, 5 gives "5", 150 gives "99", and 0 or a negative count gives "".
     */
    override suspend fun emit(value: Long) {
        upstream.emit(
            when {
                value > 0L -> min(value, 99L).toString()
                else -> ""
            } as T
        )
    }
}
