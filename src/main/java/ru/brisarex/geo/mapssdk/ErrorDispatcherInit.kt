/*
 * Creates an ErrorDispatcher, passing it the handler that mainHandler returns for this container.
 */
package ru.brisarex.geo.mapssdk

import errors.ErrorDispatcher

internal class ErrorDispatcherInit(private val container: DepsContainer) : () -> ErrorDispatcher {
    override fun invoke(): ErrorDispatcher = ErrorDispatcher(mainHandler(container))
}
