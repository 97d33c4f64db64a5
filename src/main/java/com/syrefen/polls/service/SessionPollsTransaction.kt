/*
 * Writes one sync batch of an event's polls as the body of a SQLDelight transaction. Polls not
 * flagged deleted are inserted or replaced along with their poll-to-session links, and flagged
 * ones are deleted by id within this event. Each write is followed by notifyQueries on the tables
 * it touched, so listening queries refresh.
 */
package com.syrefen.polls.service

import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.api.mobile.entities.Poll
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.db.DateAdapter
import com.syrefen.db.PollQueries
import poll.Poll2 as PollRecord
import poll.PollSession as PollSessionRecord
import com.syrefen.polls.data.SessionPoll.Status as PollStatus

/**
 * Inserts or updates polls.
 */
class SessionPollsTransaction(
    /**
     * Entity queries.
     */
    private val queries: PollQueries,
    /**
     * Polls to sync.
     */
    private val sessionPolls: List<SessionPoll>,
    /**
     * The corresponding event id.
     */
    private val eventId: Long
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        // partition puts polls whose deleted flag is true in the first list; for example, polls 1
        // (deleted) and 2 give deletedPolls [1] and activePolls [2].
        val (deletedPolls, activePolls) = sessionPolls.partition(SessionPoll::deleted)

        activePolls.map { sessionPoll ->
            PollRecord(
                id = sessionPoll.id,
                eventId = sessionPoll.eventId,
                name = sessionPoll.name,
                status = when (sessionPoll.status) {
                    // Active becomes Started, Finished stays Finished, and any other server status
                    // becomes NotStarted; polls without an updatedDate are dropped before the
                    // insert.
                    Poll.Status.Active -> PollStatus.Started
                    Poll.Status.Finished -> PollStatus.Finished
                    else -> PollStatus.NotStarted
                },
                updatedDate = sessionPoll.updatedDate ?: return@map null
            )
        }.filterNotNull().forEach { poll ->
            queries.driver.execute(
                -560808796,
                "INSERT OR REPLACE\nINTO poll VALUES (?, ?, ?, ?, ?)",
                5
            ) {
                bindLong(0, poll.id)
                bindLong(1, poll.eventId)
                bindString(2, poll.name)
                // The status is stored as its enum ordinal, so reordering the local status
                // constants changes the meaning of rows already written.
                bindLong(3, poll.status.ordinal.toLong())
                bindLong(4, DateAdapter.encode(poll.updatedDate))
            }
            queries.notifyQueries(-560808796) { emit -> emit("poll") }
            // Runs for each inserted poll, before the session links below are written.
            queries.deleteByPollIds(poll.eventId, listOf(poll.id))
        }

        // Each session id of every active poll gives one link row; a poll listing sessions 3 and 4
        // yields two rows.
        activePolls
            .flatMap { sessionPoll ->
                sessionPoll.sessionsIds.map { sessionId ->
                    PollSessionRecord(
                        eventId = sessionPoll.eventId,
                        pollId = sessionPoll.id,
                        sessionId = sessionId.toLong()
                    )
                }
            }
            .forEach { pollSession ->
                queries.driver.execute(
                    -1142186670,
                    "INSERT OR REPLACE\nINTO pollSession VALUES (?, ?, ?)",
                    3
                ) {
                    bindLong(0, pollSession.eventId)
                    bindLong(1, pollSession.pollId)
                    bindLong(2, pollSession.sessionId)
                }
                queries.notifyQueries(-1142186670) { emit -> emit("pollSession") }
            }

        val pollIds = deletedPolls.map(SessionPoll::id)
        val pollIdsIndexes = queries.createArguments(pollIds.size)
        queries.driver.execute(
            null,
            "\n        |DELETE\n        |FROM poll\n        |WHERE eventId = ?\n        |AND id IN $pollIdsIndexes\n        ".trimMargin(),
            1 + pollIds.size
        ) {
            // eventId fills the first placeholder and the ids follow it; ids [7, 9] bind at 1 and
            // 2, matching the argument count 1 + 2 = 3.
            bindLong(0, eventId)
            pollIds.forEachIndexed { index, pollId -> bindLong(1 + index, pollId) }
        }
        queries.notifyQueries(-1223877475) { emit ->
            emit("poll")
            emit("pollSession")
        }
        queries.deleteByPollIds(eventId, pollIds)
    }
}
