package com.syrefen.domain

import android.content.Context
import com.syrefen.data.DataStore
import com.syrefen.db.ScheduleDatabaseQueries
import com.syrefen.events.EventsRepository
import com.syrefen.richtext.RichTextBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @property events Repository to get key information about the event.
 * @property session Database service to get information about schedule sessions.
 * @property data Persistence service.
 * @property richText Rich text service.
 */
class CalendarUseCase(
    private val events: EventsRepository,
    private val session: ScheduleDatabaseQueries,
    val data: DataStore,
    private val richText: RichTextBlock
) {
    /**
     * Add session to user device calendar. Runs on the IO dispatcher.
     *
     * @param context Context for the calendar operation.
     * @param eventId The ID of the event to add session to calendar.
     * @param sessionId The ID of the session to be added to calendar.
     */
    suspend fun addToCalendar(context: Context, eventId: Long, sessionId: Long): Unit =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher so the calendar work stays off the caller's thread; the
            // caller suspends until it finishes, and any exception reaches the caller.
            context.addToCalendarBlock(events, eventId, session, data, sessionId)
        }

    /**
     * Suggest adding session to user device calendar. Runs on the IO dispatcher.
     *
     * @param context Context for the suggestion.
     * @param eventId The ID of the session event.
     * @param sessionId The ID of the session to be added to calendar.
     */
    suspend fun suggestAddingToCalendar(context: Context, eventId: Long, sessionId: Long): Unit =
        withContext(Dispatchers.IO) {
            // Same dispatcher rule as addToCalendar; only this path also receives the rich text
            // service.
            context.suggestAddingToCalendarBlock(events, eventId, session, data, richText, sessionId)
        }
}
