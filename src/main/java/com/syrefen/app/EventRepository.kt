package com.syrefen.app

/**
 * The app's current event, as the privacy screen reads it.
 */
interface EventRepository {

    /**
     * The id of the current event; -1 when none is chosen.
     */
    suspend fun currentEvent(): Long
}
