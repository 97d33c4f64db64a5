package com.syrefen.polls.data

/**
 * A session's poll as its tab lists it: one row of the poll table joined with pollSession.
 */
data class PollData(
    val id: Long,
    val name: String,
    val status: SessionPoll.Status
)

/**
 * The query's row mapper knows the same row as SessionPollSummary.
 */
typealias SessionPollSummary = PollData
