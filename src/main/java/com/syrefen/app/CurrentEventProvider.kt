package com.syrefen.app

/**
 * The id of the app's current event; -1 when none is chosen.
 */
interface CurrentEventProvider {

    val currentEventId: Long

    fun currentEventId(): Long
}
