/*
 * Builds an AsyncRunner from the container's executor service and the handler that mainHandler
 * returns for this container.
 */
package ru.brisarex.geo.mapssdk

import async.AsyncRunner

internal class AsyncRunnerInit(private val container: DepsContainer) : () -> AsyncRunner {
    override fun invoke(): AsyncRunner = AsyncRunner(
        container.`_executorService`,
        mainHandler(container)
    )
}
