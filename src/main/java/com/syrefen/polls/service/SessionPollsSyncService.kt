package com.syrefen.polls.service

import com.syrefen.api.ApiService
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.app.DefaultAppStateSource
import com.syrefen.auth.data.AuthRepository
import com.syrefen.createMainScope
import com.syrefen.db.PollQueries
import com.syrefen.events.EventPreferences
import com.syrefen.events.EventsRepository
import com.syrefen.db.DateAdapter
import poll.SessionRating2
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import com.syrefen.polls.data.SessionRating.Status as RatingStatus

/**
 * Synchronization service for polls and ratings.
 */
class SessionPollsSyncService(
    val settings: EventPreferences,
    val eventsRepository: EventsRepository,
    val apiService: ApiService,
    /**
     * Poll entity queries.
     */
    val pollQueries: PollQueries,
    /**
     * Session rating entity queries.
     */
    val ratingQueries: PollQueries,
    /**
     * The app's current event.
     */
    val appState: DefaultAppStateSource,
    /**
     * The sign-in of each event.
     */
    val authRepository: AuthRepository,
) : SyncService {

    val scope = createMainScope()

    /**
     * Syncs the polls and then the ratings of the current event, again at each change of it or of
     * its sign-in (the ratings are the signed-in attendee's; none while no event is chosen). A
     * failed sync is only logged; the next one tries again from the stored dates.
     */
    override fun start() {
        // Followed on the main thread, where the API's headers (ApiSettingsService) take each sign-in first.
        scope.launch {
            appState.flow.filter { eventId -> eventId != -1L }
                .flatMapLatest { eventId -> authRepository.currentCredentials(eventId).map { eventId } }
                .collect { eventId ->
                    try {
                        withContext(Dispatchers.IO) {
                            syncPolls(eventId)
                            syncRatings(eventId)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Logger.log("Polls", 5, "Polls sync failed in event $eventId", e)
                    }
                }
        }
    }

    /**
     * Synchronizes polls.
     */
    suspend fun syncPolls(eventId: Long) {
        // Falls back to 0 when no date is stored, so the first request asks from the epoch.
        val updateDate = Date(settings.getLong(eventId, 0L, "polls.updateDate"))
        val sessionPolls = apiService.getSessionPolls(eventId, updateDate)

        // The date is saved only after the transaction returns. If the transaction throws, the old
        // date stays and the same polls are fetched again next time.
        pollQueries.transaction(body = SessionPollsTransaction(pollQueries, sessionPolls, eventId))
        // Polls without an update date are ignored. An empty response leaves the stored date
        // unchanged.
        sessionPolls.mapNotNull(SessionPoll::updatedDate).maxOrNull()?.let { maxUpdateDate ->
            settings.putLong(eventId, maxUpdateDate.time, "polls.updateDate")
        }
    }

    /**
     * Synchronizes session ratings.
     */
    suspend fun syncRatings(eventId: Long) {
        val updateDate = Date(settings.getLong(eventId, 0L, "ratings.updateDate"))
        val sessionRatings = apiService.getSessionRatings(eventId, updateDate)
        ratingQueries.transaction {
            sessionRatings.forEach { rating ->
                val row = SessionRating2(rating.pollId, rating.eventId, rating.sessionId,
                    RatingStatus.valueOf(rating.status.name), rating.updatedDate)
                ratingQueries.driver.execute(null, "INSERT OR REPLACE\nINTO sessionRating VALUES (?, ?, ?, ?, ?)", 5) {
                    bindLong(0, row.pollId)
                    bindLong(1, row.eventId)
                    bindLong(2, row.sessionId)
                    bindLong(3, row.status.ordinal.toLong())
                    bindLong(4, DateAdapter.encode(row.updatedDate))
                }
            }
            ratingQueries.notifyQueries(1412186005) { emit -> emit("sessionRating") }
        }

        // Same rule for ratings: an empty response keeps the previous date.
        sessionRatings.maxOfOrNull { sessionRating -> sessionRating.updatedDate }?.let { updateDate ->
            settings.putLong(eventId, updateDate.time, "ratings.updateDate")
        }
    }
}
