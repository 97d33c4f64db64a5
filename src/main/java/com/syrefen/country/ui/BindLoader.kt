/*
 * Loads all countries into the view and logs any failure as an error instead of rethrowing it.
 */
package com.syrefen.country.ui

import java.util.concurrent.CancellationException
import logging.Logger

internal suspend fun CountrySelectorPresenter.loadCountries(view: CountrySelectorView) {
    try {
        model.getAllCountries()
            .let(view::setCountries)
    } catch (
        @Suppress("TooGenericExceptionCaught")
        error: Throwable,
    ) {
        // Cancellation is rethrown so that the coroutine still stops when its scope is cancelled.
        when (error) {
            is CancellationException -> throw error

            else ->
                Logger.error(
                    "Countries",
                    "Unable to load countries: ${error.message}",
                )
        }
    }
}
