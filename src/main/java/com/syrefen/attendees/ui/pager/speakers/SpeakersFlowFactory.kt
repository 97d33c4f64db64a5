/*
 * Chooses, by kind, one of three chains that turn an event's courses and their settings into Pager
 * objects, then exposes only the newest Pager's data flow, conflated for slow collectors.
 */
package com.syrefen.attendees.ui.pager.speakers

import androidx.paging.Pager
import app.cash.sqldelight.Transacter as f_2
import com.syrefen.attendees.ui.pager.attendees.collectFavoriteAttendees
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.LocationQueries
import com.syrefen.events.EventCourses
import com.syrefen.events.EventApi
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Each invoke builds a fresh flow; db must be a LocationQueries when kind is 0 or 1 and an
 * AttendeeItemQueries otherwise, or the cast throws ClassCastException.
 */
class SpeakersFlowFactory(
    private val eventSource: EventCourses,
    private val eventId: Long,
    private val settings: EventApi,
    private val meetings: MeetingsRepository,
    private val deviceId: String,
    private val db: f_2,
    private val kind: Int,
) : () -> Flow<Any?> {

    // For every locale the event settings are collected, and each settings value creates a new pager.
    // Only the flow of the latest pager is exposed.
    override fun invoke() = when (kind) {
        // The first transformLatest cancels the running settings collection when courses emits
        // again, and the second drops the previous Pager's flow as soon as a newer Pager arrives.
        0 -> eventSource.courses(eventId).transformLatest { locale ->
            settings.observe(eventId, locale).collect(
                FavoriteSpeakersPagerEmitter(this, eventId, meetings, deviceId, db as LocationQueries, locale)
            )
        }.transformLatest { emitAll((it as Pager<*, *>).flow) }.buffer(Channel.CONFLATED)
        // Same chain as kind 0 but with SpeakersPageCollector; any other kind, such as 5, takes
        // the favorite-attendees branch below.
        1 -> eventSource.courses(eventId).transformLatest { locale ->
            settings.observe(eventId, locale).collect(
                SpeakersPageCollector(this, eventId, meetings, deviceId, db as LocationQueries, locale)
            )
        }.transformLatest { emitAll((it as Pager<*, *>).flow) }.buffer(Channel.CONFLATED)
        else -> eventSource.courses(eventId).transformLatest { locale ->
            settings.collectFavoriteAttendees(this, eventId, meetings, deviceId, db as AttendeeItemQueries, locale)
        }.transformLatest { emitAll((it as Pager<*, *>).flow) }.buffer(Channel.CONFLATED)
    }
}
