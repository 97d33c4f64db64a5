/*
 * Runs an event update as read, asset load, then write, and lets concurrent callers for the same
 * event and locale share one job. updateEventAndWait keeps one Deferred per EventUpdateRequest in
 * pendingUpdates and waits on it; the job removes its own entry when it ends. updateEvent and
 * updateEventNonCancellable start the same path on the global scope without waiting. cancelUpdates
 * cancels the jobs for one event id in every locale.
 */
package com.syrefen.service.update

import analytics.AnalyticsDispatcher
import kotlinx.coroutines.GlobalScope as AppScope
import com.syrefen.app.AppSettings
import com.syrefen.service.update.assets.EventAssetsReader
import com.syrefen.service.update.reader.EventDataReader
import kotlinx.coroutines.DelicateCoroutinesApi
import com.syrefen.service.update.writer.EventDataWriter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DefaultEventUpdater(
    private val reader: EventDataReader,
    private val assets: EventAssetsReader,
    private val writer: EventDataWriter,
    private val eventSource: UpdateSources,
    private val settingsProvider: AppSettings,
    private val store: AnalyticsDispatcher,
) : UpdateTask {
    /**
     * Jobs still running, keyed by request; it is read and changed only while mutex is held.
     */
    private val pendingUpdates = LinkedHashMap<EventUpdateRequest, Deferred<Unit>>()

    private val mutex = Mutex()

    override suspend fun updateEventAndWait(eventId: Long, appLocale: String) {
        withContext(Dispatchers.IO) {
            val request = EventUpdateRequest(eventId, appLocale)
            // Requests for the same event and locale share one running update.
            val update = mutex.withLock {
                pendingUpdates.getOrPut(request) {
                    // The job is a child of the first caller's withContext, so cancelling that
                    // caller also cancels the job for every waiter that joined it.
                    async {
                        try {
                            val data = reader.read(request)
                            assets.read(data)
                            writer.write(data)
                        } finally {
                            // Without NonCancellable, a cancelled job could fail to take the lock
                            // and keep its entry, so later callers would join a dead job.
                            withContext(NonCancellable) {
                                mutex.withLock { pendingUpdates.remove(request) }
                            }
                        }
                    }
                }
            }
            // This waits outside the lock so other callers can join in the meantime; the job's
            // exception or cancellation is rethrown here.
            update.await()
        }
    }

    override fun updateEvent(eventId: Long) {
        updateEventNonCancellable(eventId, settingsProvider.config.locale)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun updateEventNonCancellable(eventId: Long, appLocale: String) {
        AppScope.launch(Dispatchers.IO) {
            updateEventAndWait(eventId, appLocale)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun cancelUpdates(eventId: Long) {
        // Jobs are cancelled after the lock is released, because each cancelled job needs this
        // lock in its finally block.
        AppScope.launch {
            // Cancelling a shared update removes its entry in its finally block.
            mutex.withLock { pendingUpdates.filterKeys { it.eventId == eventId }.values.toList() }.forEach { it.cancel() }
        }
    }
}
