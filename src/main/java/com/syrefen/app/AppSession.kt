package com.syrefen.app

/**
 * The app's current event under the name some callers use.
 */
typealias AppSession = CurrentEventProvider
