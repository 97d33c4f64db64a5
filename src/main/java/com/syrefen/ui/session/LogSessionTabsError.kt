/*
 * Writes a debug log entry when session tabs cannot be shown, keeping only the throwable's
 * message.
 */
package com.syrefen.ui.session

import logging.Logger

private fun logSessionTabsError(error: Throwable) {

    Logger.d("Session", "Unable to show session tabs: ${error.message}")
}
