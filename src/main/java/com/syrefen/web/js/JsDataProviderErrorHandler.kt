/*
 * Logs failed event-data updates under the WebView tag, keeping only the error message.
 */
package com.syrefen.web.js

import logging.Logger

internal fun JsDataProvider.logUpdateError(e: Throwable) = Logger.error("WebView", "Unable to update event data: ${e.message}")
