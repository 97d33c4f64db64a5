package com.syrefen.lifecycle

/**
 * The app's state in the process lifecycle, as AppPreferences hears it.
 */
enum class AppState {
    FOREGROUND,
    BACKGROUND,
    MINIMIZED,
    MAXIMIZED,
    ACTIVE,
}
