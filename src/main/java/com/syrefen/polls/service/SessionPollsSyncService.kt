package com.syrefen.polls.service

import com.syrefen.AppScopes
import com.syrefen.api.ApiService
import com.syrefen.api.getSessionPolls
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.app.AppEnvironment
import com.syrefen.data.LocalDataStore
import com.syrefen.db.PollQueries
import com.syrefen.events.EventSettings
import com.syrefen.events.EventsRepository
import com.syrefen.events.SyncScheduler
import java.util.Date

/**
 * Synchronization service for polls and ratings.
 */
class SessionPollsSyncService(
    val app: AppEnvironment,
    val settings: EventSettings,
    val eventsRepository: EventsRepository,
    val syncScheduler: SyncScheduler,
    val dataStore: LocalDataStore,
    val apiService: ApiService,
    /**
     * Poll entity queries.
     */
    val pollQueries: PollQueries,
    /**
     * Session rating entity queries.
     */
    val ratingQueries: PollQueries
) : SyncService {

    val scope = AppScopes.newScope()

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
        ratingQueries.transaction(body = coil.util.f_2(7, ratingQueries, sessionRatings))

        // Same rule for ratings: an empty response keeps the previous date.
        sessionRatings.maxOfOrNull { sessionRating -> sessionRating.updatedDate }?.let { updateDate ->
            settings.putLong(eventId, updateDate.time, "ratings.updateDate")
        }
    }
}
