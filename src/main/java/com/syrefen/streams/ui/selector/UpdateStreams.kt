/*
 * Refreshes streams for args.streamId, logging any failure instead of throwing it.
 */
package com.syrefen.streams.ui.selector

import com.syrefen.streams.data.StreamRepositoryImpl
import logging.Logger2
import java.util.concurrent.CancellationException

internal suspend fun StreamSelectorViewModel.updateStreams() = try {
    (repository as StreamRepositoryImpl).update(args.streamId)
} catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation is not swallowed by the catch-all below.
    throw e
} catch (e: Throwable) {
    Logger2.log("StreamSelector", 4, "Unable to update streams", e)
}
