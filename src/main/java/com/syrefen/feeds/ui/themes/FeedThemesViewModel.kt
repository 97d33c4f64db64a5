package com.syrefen.feeds.ui.themes

import kotlinx.coroutines.CancellationException
import logging.Logger

internal suspend fun FeedThemesViewModel.updateThemes() {

    // Cancellation is rethrown so it still stops the coroutine; any other failure is only logged
    // and never reaches the caller.
    try {
        source.update(args.eventId, args.feedId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.log("FeedThemesViewModel", 2, "Unable to update feed themes.", e)
    }
}
