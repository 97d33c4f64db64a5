package com.syrefen.attendees.ui.pager.common

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.syrefen.api.ApiClient4
import com.syrefen.api.AttendeesApi
import com.syrefen.attendees.ui.pager.attendees.AllAttendeesPagerCollector
import com.syrefen.attendees.ui.pager.attendees.FavoriteAttendeesPagerCollector
import com.syrefen.attendees.ui.pager.speakers.SpeakersFlowFactory
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.LocationQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import logging.Logger

/**
 * An attendee list of the event, by [kind]: 0 its attendees from the server, stored and read back
 * page by page; 1 those that this device keeps as favourites; 2 its speakers (the server's list
 * stored in the speaker table, then read back page by page through [speakers]); 3 the speakers
 * that this device keeps as favourites.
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
    private val speakers: SpeakersFlowFactory,
    private val speakersApi: AttendeesApi,
    private val speakerQueries: LocationQueries,
) : ViewModel() {

    /**
     * The attendees as they load; a new locale or new event settings start a new pager.
     */
    @Suppress("UNCHECKED_CAST")
    fun attendees(): Flow<PagingData<Any>> = if (kind >= 2) {
        flow {
            if (kind == 2) refreshSpeakers()
            emitAll(speakers() as Flow<PagingData<Any>>)
        }
    } else eventsRepository.currentTag(eventId)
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

    /**
     * Replaces the stored speakers of the event in its content locale with the server's list (each
     * row with the eventId and locale of its attendee, as the content update writes them). Without
     * the server the list shows the speakers stored before.
     */
    private suspend fun refreshSpeakers() {
        try {
            val locale = eventsRepository.getLocale(eventId)
            val items = speakersApi.getSpeakers(eventId.toString(), eventsRepository.getToken(eventId)).items
            speakerQueries.transaction {
                speakerQueries.driver.execute(null, "DELETE\nFROM speaker\nWHERE speaker.eventId = ?\nAND speaker.locale = ?", 2) {
                    bindLong(0, eventId)
                    bindString(1, locale)
                }
                for (item in items) {
                    speakerQueries.driver.execute(null, "INSERT OR REPLACE\nINTO speaker\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 13) {
                        bindLong(0, item.id)
                        bindLong(1, item.eventId)
                        bindString(2, item.locale)
                        bindString(3, item.firstName)
                        bindString(4, item.lastName)
                        bindString(5, item.company)
                        bindString(6, item.position)
                        bindString(7, item.thumbnail)
                        bindBoolean(8, item.authorized)
                        bindBoolean(9, item.hidden)
                        bindString(10, item.region)
                        bindString(11, item.division)
                        bindString(12, item.department)
                    }
                }
            }
            speakerQueries.notifyQueries(1053999270) { emit -> emit("speaker") }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log("AttendeesViewModel", "Speakers not refreshed: %s", e)
        }
    }
}
