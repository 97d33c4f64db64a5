/*
 * Builds a live view of one session's details for a given locale by turning several database
 * queries and the event settings into flows, then merging them. Each query is wrapped with asFlow
 * so it emits again when its tables change, and its results are mapped on Dispatchers.IO. The
 * rating flow switches between a polls query and a fallback depending on the event settings. The
 * merged values become one ChatMessagesUploader with an empty meetings map, which mapSessionInfo
 * can later rebuild with meeting data.
 */
package com.syrefen.ui.session.info

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.combine
import com.syrefen.data.RowFactory
import com.syrefen.db.TagVisibility
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The session and event ids stay fixed for the life of an instance; only the locale changes from
 * one invoke call to the next.
 */
internal class SessionInfoFlatMapLatest(
    private val useCase: DefaultGetSessionInfoUseCase,
    private val sessionId: Long,
    private val eventId: Long,
) {
    suspend fun invoke(locale: String): Flow<ChatMessagesUploader> {
        val sessionFlow =
            CalendarSessionsFlow(
                useCase.scheduleQueries
                    .session(id = sessionId, eventId = eventId, locale = locale)
                    .asFlow()
                    .mapToOneOrNull(Dispatchers.IO),
                9,
            )

        // Emits an empty list, not null, when the session has no attachments; the locations, tags
        // and speakers flows below behave the same way.
        val attachmentsFlow =
            useCase.scheduleQueries
                .sessionAttachments(sessionId = sessionId, eventId = eventId, locale = locale)
                .asFlow()
                .mapToList(Dispatchers.IO)

        val sessionLocationsFlow =
            useCase.scheduleQueries
                .sessionLocations(sessionId = sessionId, locale = locale)
                .asFlow()
                .mapToList(Dispatchers.IO)

        val sessionTagsFlow =
            useCase.scheduleQueries
                .sessionTags(sessionId = sessionId, locale = locale, visibility = TagVisibility.VISIBLE_IN_SCHEDULE)
                .asFlow()
                .mapToList(Dispatchers.IO)

        val sessionSpeakersFlow =
            useCase.scheduleQueries
                .sessionSpeakers(sessionId = sessionId, locale = locale)
                .asFlow()
                .mapToList(Dispatchers.IO)

        // flatMapLatest cancels the previous inner rating flow whenever new settings arrive, so
        // turning polls on or off switches the source. A null polls object counts as disabled.
        val sessionRatingFlow =
            useCase.eventApi.eventSettings(eventId, locale).flatMapLatest { settings ->
                val polls = settings.settings.polls

                // The session rating is only loaded when polls are enabled for the event.
                if (polls != null && polls.enabled) {
                    useCase.pollsRepository.queries
                        .sessionRating(eventId, sessionId)
                        .asFlow()
                        .mapToOneOrNull(Dispatchers.IO)
                } else {
                    DetailsDispatchFlow(null, 19)
                }
            }

        // Yields null when no room row matches this event and session.
        val streamFlow =
            useCase.roomQueries
                .room(eventId = eventId, session = sessionId, mapper = RowFactory(4))
                .asFlow()
                .mapToOneOrNull(Dispatchers.IO)
        // meetings is left empty here; mapSessionInfo supplies the real map afterwards.
        return combine(
            sessionFlow,
            attachmentsFlow,
            sessionLocationsFlow,
            sessionTagsFlow,
            sessionSpeakersFlow,
            sessionRatingFlow,
            streamFlow,
        ) { session, attachments, locations, tags, speakers, rating, stream ->
            ChatMessagesUploader(
                session = session,
                speakers = speakers,
                attachments = attachments,
                locations = locations,
                tags = tags,
                meetings = emptyMap(),
                rating = rating,
                stream = stream,
            )
        }
    }
}
