/*
 * Keeps stored question counts per session in step with the server. start() watches the current
 * event id and calls sync for each chosen event, which runs syncQuestions through a SingleRunner.
 * syncQuestions sends the last stored update date for the event, replaces all count rows when the
 * server reports a newer date, and only then stores that date. Failures are logged, not thrown,
 * except cancellation.
 */
package com.syrefen.service

import androidx.room.util.performBlocking
import com.syrefen.SingleRunner
import com.syrefen.app.DefaultAppStateSource
import com.syrefen.createServiceScope
import com.syrefen.data.QuestionCountEntity
import com.syrefen.data.QuestionDao
import com.syrefen.events.EventPreferences
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Date
import logging.Logger as Logger2
import sync.EventSync

class QuestionsSyncService(
    val questionsSource: DefaultAppStateSource,
    private val eventsRepository: EventsRepository,
    private val tokenSource: TokenSource,
    val preferences: EventPreferences,
    private val tokens: TokenSource,
    val api: QuestionsCountApi,
    val database: QuestionDao,
) : EventSync {

    val scope = createServiceScope()
    private val blockRunner = SingleRunner()

    suspend fun syncQuestions(eventId: Long) {
        try {
            Logger2.log("QuestionsCount", "Questions count sync started for event $eventId")
            // The date is stored per event. With nothing stored it defaults to 0, which is the
            // epoch, so the first sync accepts any server date.
            val storedUpdate = Date(preferences.getLong(eventId, 0L, "questions.count_update_date"))
            val token = tokenSource.getToken(eventId)
            val count = api.getQuestionsCount(token, storedUpdate)
            val serverDate = count.updateDate
            // Nothing to store unless the server has newer counts
            if (serverDate <= storedUpdate) return
            val mapped =
                count.items.map { item ->
                    QuestionCountEntity(
                        eventId,
                        item.sessionId,
                        item.amount,
                    )
                }
            // All count rows are replaced at once from the mapped list.
            performBlocking(database.db, false, true) { connection ->
                database.replaceAll(connection, mapped)
            }
            // The date is written only after the rows are replaced. If replaceAll throws, the old
            // date stays and the next sync fetches again.
            preferences.putLong(eventId, serverDate.time, "questions.count_update_date")
            Logger2.log("QuestionsCount", "Questions count sync finished for event $eventId")
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not swallowed by the Throwable catch
            // below.
            throw e
        } catch (e: Throwable) {
            // Every other failure is only logged, and the method returns normally.
            Logger2.log("QuestionsCount", "Questions count sync failed for event $eventId: ${e.message}")
        }
    }

    /**
     * Syncs the counts of the app's current event, again at each change of it (none while no
     * event is chosen).
     */
    override fun start() {
        // Each sync runs inside collection, so the next event id is handled only after the
        // previous sync returns.
        questionsSource.flow
            .filter { eventId -> eventId != -1L }
            .onEach { eventId -> sync(eventId) }
            .launchIn(scope)
    }

    override suspend fun sync(eventId: Long) {
        blockRunner.run { syncQuestions(eventId) }
    }
}
