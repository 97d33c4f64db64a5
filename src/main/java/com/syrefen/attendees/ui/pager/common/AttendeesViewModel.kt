package com.syrefen.attendees.ui.pager.common

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.syrefen.api.ApiClient4
import com.syrefen.attendees.ui.pager.attendees.AllAttendeesPagerCollector
import com.syrefen.attendees.ui.pager.attendees.FavoriteAttendeesPagerCollector
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/**
 * An attendee list of the event, by [kind]: 0 its attendees from the server, stored and read back
 * page by page; 1 those that this device keeps as favourites.
 */
class AttendeesViewModel(
    private val eventId: Long,
    private val eventsRepository: EventsRepository,
    private val settingsRepository: TokenSource,
    private val api: ApiClient4,
    private val attendees: AttendeeItemQueries,
    private val meetingsRepository: MeetingsRepository,
    private val deviceId: String,
    private val kind: Int,
) : ViewModel() {

    /**
     * The attendees as they load; a new locale or new event settings start a new pager.
     */
    fun attendees(): Flow<PagingData<Any>> = eventsRepository.currentTag(eventId)
        .flatMapLatest { locale ->
            flow {
                settingsRepository.observeSettings(eventId, locale).collect(
                    if (kind == 0) {
                        AllAttendeesPagerCollector(this, eventId, eventsRepository, api, attendees, meetingsRepository, locale, deviceId)
                    } else {
                        FavoriteAttendeesPagerCollector(this, eventId, meetingsRepository, locale, attendees, deviceId)
                    }
                )
            }
        }
        .flatMapLatest { pager -> pager.flow }
}
