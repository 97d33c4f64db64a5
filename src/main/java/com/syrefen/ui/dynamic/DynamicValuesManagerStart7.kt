/*
 * Sends an app-strings fetch failure to Logger2 under the DynamicValues tag, with its cause.
 */
package com.syrefen.ui.dynamic

import logging.Logger2

suspend fun logAppStringsError(`it`: Throwable) {
  Logger2.log("DynamicValues", 4, "Unable to get app strings", `it`)
}
