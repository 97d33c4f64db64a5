package com.syrefen.service

import logging.Logger2

internal fun logEventDataError(it: Throwable) {
    // The error is only logged under the Analytics tag and is not rethrown.
    Logger2.log("Analytics", 4, "Unable to get event data", it)
}
