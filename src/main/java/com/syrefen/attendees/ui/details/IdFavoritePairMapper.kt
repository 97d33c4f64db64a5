package com.syrefen.attendees.ui.details

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a boolean value to a [Pair] of an ID and that value.
 *
 * Pairs the captured [userId] with the emitted boolean value.
 */
internal class IdFavoritePairMapper(
    private val upstream: FlowCollector<Any?>,
    private val userId: Long
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a non-null Boolean makes this cast throw and ends collection.
        val favorite = value as Boolean
        val mapped = Pair(userId, favorite)
        upstream.emit(mapped)
    }
}
