package com.syrefen.attendees.ui.search

import androidx.paging.Pager
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.LocationQueries
import com.syrefen.db.SpeakerSearchQuery
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The search among the event's speakers: those of the speaker table (the speakers' list stores
 * the server's) whose name, company or position has words starting with the query's words, by
 * last name.
 */
class SpeakersSearchRunner(
  val eventId: Long,
  val deviceId: String,
  val db: LocationQueries,
  val eventsRepository: EventsRepository,
  val settingsRepository: TokenSource,
  val meetingsRepository: MeetingsRepository
) : SearchContract {

    /** Nothing is stored for a search: the speakers are searched where the list keeps them. */
    override fun clear() {}

    override fun search(query: String, onPage: FirstPageNonEmptyHandler): Flow<Any> {
        // Each word of the query matches as a prefix in the full-text table: "om ha" finds Omar Haddad.
        val match = query.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(" ") { "$it*" }
        return eventsRepository.currentTag(eventId)
            .flatMapLatest { locale -> settingsRepository.observeSettings(eventId, locale).map { locale to it } }
            .flatMapLatest { (locale, settings) ->
                Pager(AttendeePaging.pagingConfig) {
                    AttendeesPagingSource(eventId, meetingsRepository) { offset, limit ->
                        SpeakerSearchQuery<Any>(
                            db, eventId, deviceId, match, locale, limit.toLong(), offset.toLong(),
                            AttendeesRowMapper(AttendeePaging.createNameOrder(settings.settings.attendeeNameOrder))
                        ).asFlow().mapToList(Dispatchers.IO)
                    }
                }.flow
            }
            .conflate()
    }
}
