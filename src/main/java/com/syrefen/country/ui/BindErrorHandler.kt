/*
 * Handles a failure while filtering countries by logging a warning with the error message, and
 * nothing is emitted.
 */
package com.syrefen.country.ui

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal suspend fun FlowCollector<List<CountryItem>>.handleFilterError(
    error: Throwable,
) {
    Logger.warning(
        "Countries",
        "Unable to filter countries: ${error.message}",
    )
}
