package poll

/**
 * One row of the pollSession table: a poll of the event shown on one session.
 */
data class PollSession(
    val eventId: Long,
    val pollId: Long,
    val sessionId: Long
)
