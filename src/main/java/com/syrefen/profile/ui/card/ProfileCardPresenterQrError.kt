/*
 * Logs a failed QR bitmap creation with its throwable under the ProfileCard tag.
 */
package com.syrefen.profile.ui.card

import logging.Logger

internal fun logQrError(throwable: Throwable) {
    Logger.log("ProfileCard", 4, "Unable to create QR bitmap", throwable)
}
