package com.syrefen.notifications

import android.content.Intent

/**
 * What the presenter does after a tap on a notification was handled.
 */
sealed interface NotificationClickResult {

    /** Opens the screen of this intent through the app's navigation. */
    data class NavigationIntent(val navigationIntent: Intent) : NotificationClickResult

    /** The notification cannot be opened: says so, naming its event where it can. */
    data object ShowGenericError : NotificationClickResult

    /** Handling failed: shows the common error. */
    data object ShowGlobalError : NotificationClickResult

    data object None : NotificationClickResult
}
