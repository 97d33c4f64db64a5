package com.syrefen.attendees.ui.details

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a boolean favorite state to a visible [FavoriteState] that carries this value.
 */
internal class FavoriteStateMapper(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val isFavorite = value as Boolean
        // The first argument is always true. Only the second one carries the emitted value.
        val mapped = FavoriteState(true, isFavorite)
        upstream.emit(mapped)
    }
}
