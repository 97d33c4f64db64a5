package com.syrefen.polls.service

import com.syrefen.api.ApiService
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.createMainScope
import com.syrefen.db.PollQueries
import com.syrefen.events.EventPreferences as EventSettings
import com.syrefen.events.EventsRepository
import com.syrefen.db.DateAdapter
import poll.SessionRating2
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import com.syrefen.polls.data.SessionRating.Status as RatingStatus

/**
 * Synchronization service for polls and ratings.
 */
class SessionPollsSyncService(
    val settings: EventSettings,
    val eventsRepository: EventsRepository,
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

    val scope = createMainScope()

    /**
     * Syncs the polls and then the ratings of the current event, if one is open. A failed sync is
     * only logged; the next start tries again from the stored dates.
     */
    override fun start() {
        val eventId = eventsRepository.getCurrentEventId()
        if (eventId == -1L) return
        scope.launch(Dispatchers.IO) {
            try {
                syncPolls(eventId)
                syncRatings(eventId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.log("Polls", 5, "Polls sync failed in event $eventId", e)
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
