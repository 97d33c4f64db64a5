package com.syrefen.meetings.ui.intervals

import com.syrefen.network.ApiException
import logging.Logger as Log

import java.util.concurrent.CancellationException

/**
 * Loads days and intervals data.
 * 
 * This method is responsible for:
 * 1. Emitting LoadingEvent to show loading state
 * 2. Calling the data loading method
 * 3. Setting dataLoaded flag to true on success
 * 4. Logging and handling different types of failures:
 *    - LoadErrorEvent for API exceptions
 *    - LoadFailedEvent for other errors
 * 
 * Side effects:
 * - Emits events to the model for UI state updates
 * - Updates dataLoaded flag
 */
internal suspend fun MeetingsIntervalsSettingsModel.load() {
    events.emit(LoadingEvent)

    try {
        loadData()

        // dataLoaded is set only when loadData returns without throwing.
        dataLoaded = true
    } catch (cancel: CancellationException) {
        throw cancel
    } catch(e: ApiException) {
        Log.log("MeetingsIntervals", 4, "Unable to load meetings intervals", e)
        events.emit(LoadErrorEvent)
    } catch (t: Throwable) {
        Log.log("MeetingsIntervals", 4, "Unable to load meetings intervals", t)
        events.emit(LoadFailedEvent)
    }
}
