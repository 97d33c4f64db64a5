package com.syrefen.attendees.ui.pager.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.syrefen.api.ApiClient4
import com.syrefen.api.AttendeesApi
import com.syrefen.R
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.pager.AttendeesAdapter
import com.syrefen.attendees.ui.pager.AttendeesRouter
import com.syrefen.attendees.ui.pager.attendees.AllAttendeesPagerCollector
import com.syrefen.attendees.ui.pager.attendees.FavoriteAttendeesPagerCollector
import com.syrefen.attendees.ui.pager.speakers.SpeakersFlowFactory
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.LocationQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.meetings.domain.MeetingsRepository
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.SpeakerDataUpdate
import com.syrefen.service.update.writer.ReplaceSpeakersOperation
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger

/**
 * An attendee list of the event, by [kind]: 0 its attendees from the server, stored and read back
 * page by page; 1 those that this device keeps as favourites; 2 its speakers (the server's list
 * stored in the speaker table, then read back page by page through [speakers]); 3 the speakers
 * that this device keeps as favourites. A row opens its attendee through [router]; its star keeps
 * the attendee as a favourite.
 */
class AttendeesViewModel internal constructor(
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
    private val router: AttendeesRouter?,
    private val favorites: DefaultFavoriteAttendeeUseCase,
) : ViewModel() {

    /**
     * The rows of the list, for the view to show.
     */
    internal val adapter = AttendeesAdapter(
        onItemClick = { router?.openAttendee(it) },
        onFavoriteChanged = { item, favorite -> viewModelScope.launch { favorites.setFavorite(item, favorite) } }
    )

    /**
     * What the list shows while it is empty.
     */
    val placeholderState = if (kind == 1 || kind == 3) {
        AttendeesPlaceholderState(R.string.attendees_favorites_empty_title, R.string.attendees_favorites_empty_description, R.drawable.avatar_placeholder)
    } else {
        AttendeesPlaceholderState(R.string.attendees_empty_title, R.string.attendees_empty_description, R.drawable.avatar_placeholder)
    }

    /**
     * The lists from the server reload with a swipe; the favourites are this device's own.
     */
    val refreshEnabled = kind == 0 || kind == 2

    /**
     * Fires when the user is to be asked to set their meeting times. Its check
     * (DefaultMeetingsTimeAlertUseCase) is not in the tree, so nothing fires it yet.
     */
    val meetingsTimeAlert: LiveData<Unit> = MutableLiveData()

    /**
     * The attendees as they load; a new locale or new event settings start a new pager.
     */
    @Suppress("UNCHECKED_CAST")
    fun attendees(): Flow<PagingData<AttendeeItem>> = (if (kind >= 2) {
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
        .flatMapLatest { pager -> pager.flow }) as Flow<PagingData<AttendeeItem>>

    /**
     * Replaces the stored speakers of the event in its content locale with the server's list, by
     * the content update's own operation (each row with the eventId and locale of its attendee).
     * Without the server the list shows the speakers stored before.
     */
    private suspend fun refreshSpeakers() {
        try {
            val locale = eventsRepository.getLocale(eventId)
            val items = speakersApi.getSpeakers(eventId.toString(), eventsRepository.getToken(eventId)).items
            // The content update's write of the speakers, for the event's content locale.
            val request = EventDataRequest(eventId, locale, "", locale, Date(0L), settingsRepository.api.getSettings(eventId, locale), false)
            val operation = ReplaceSpeakersOperation(speakerQueries, request, SpeakerDataUpdate(items))
            speakerQueries.transaction { runBlocking { operation.run() } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log("AttendeesViewModel", "Speakers not refreshed: %s", e)
        }
    }
}

/**
 * The empty list's title, description and icon (resource ids).
 */
data class AttendeesPlaceholderState(val title: Int, val description: Int, val icon: Int)
