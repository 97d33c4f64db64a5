/*
 * Each call creates a new single-thread executor, so tasks submitted to it run one at a time in
 * submission order.
 */
package ru.brisarex.geo.mapssdk

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorServiceInit : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
