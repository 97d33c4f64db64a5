package com.syrefen.meetings.ui

import android.content.Context

/**
 * Asks the user to confirm leaving a meetings screen; [action] runs only when confirmed.
 */
interface ConfirmationDialogs {
    fun Context.show(action: () -> Unit)
}
