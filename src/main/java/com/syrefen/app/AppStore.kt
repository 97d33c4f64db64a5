package com.syrefen.app

import kotlinx.coroutines.flow.StateFlow

/**
 * The app's state that the background services follow.
 */
interface AppStore

/**
 * The app's store: [states] is the current event id (-1 when none) now and at each change.
 */
class DefaultAppStore(source: DefaultAppStateSource) : AppStore, AppMarkerE {

    @JvmField
    val states: StateFlow<Long> = source.flow
}
