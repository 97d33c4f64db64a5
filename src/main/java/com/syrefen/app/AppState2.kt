package com.syrefen.app

/**
 * The app's current event as the services read it now; -1 when no event is chosen.
 */
interface AppState2 {

    fun eventId(): Long
}

/** The current event as a flow as well ([DefaultAppStateSource.currentEventId]). */
typealias AppState2Impl = DefaultAppStateSource
