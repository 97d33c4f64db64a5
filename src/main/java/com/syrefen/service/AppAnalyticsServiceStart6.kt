/*
 * Reports the app being minimized or maximized to every analytics listener.
 */
package com.syrefen.service

import com.syrefen.lifecycle.AppState

internal fun AppAnalyticsService.notifyAppState(it: AppState) {
    when (it) {
        AppState.MINIMIZED -> {
            // The loops run one after the other, so every listener gets the generic app_minimized
            // event before any trackMinimized call.
            analytics.listeners.forEach { it.trackAppState(null, "app_minimized") }
            analytics.listeners.forEach { it.trackMinimized() }
        }
        AppState.MAXIMIZED -> {
            analytics.listeners.forEach { it.trackAppState(null, "app_maximized") }

            // Re-report the last screen unless none was shown yet
            if (analytics.screenName != "(No Screen)") {
                // Maximizing only re-sends the last stored screen name, so a screen that was open
                // before minimizing is tracked again.
                analytics.listeners.forEach { it.trackScreen(null, analytics.screenName) }
            }
        }
    }
}
