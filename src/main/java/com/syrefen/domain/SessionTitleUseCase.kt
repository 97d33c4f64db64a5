package com.syrefen.domain

import com.syrefen.db.ScheduleDatabaseQueries
import com.syrefen.events.EventsRepository

/**
 * Complex operation to get session title stored in database.
 *
 * @property events Repository to get key information about the event.
 * @property session Database service to get information about schedule sessions.
 */
class SessionTitleUseCase(
    private val events: EventsRepository,
    private val session: ScheduleDatabaseQueries
) {
    /**
     * Get session title.
     *
     * @param eventId The ID of the session event.
     * @param sessionId The ID of the session to get title for.
     *
     * @return Title of the session, or null if there is none.
     */
    suspend fun getTitle(eventId: Long, sessionId: Long) =
        session.sessionTitle(sessionId, eventId, events.getLocale(eventId))
            .executeAsOneOrNull()
}
