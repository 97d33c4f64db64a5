package com.syrefen.ui.session

import D5.Logger

/**
 * Only the message is logged; a null message prints as "null".
 */
private fun logSessionTabsError(error: Throwable) {

    Logger.d("Session", "Unable to show session tabs: ${error.message}")
}
