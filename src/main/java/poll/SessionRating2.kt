/*
 * Holds one poll's rating status for a session, with its event and update date; its string form is
 * labelled SessionRating.
 */
package poll

import com.syrefen.polls.data.SessionRating.Status
import java.util.Date

data class SessionRating2(
    val pollId: Long,
    val eventId: Long,
    val sessionId: Long,
    val status: Status,
    val updatedDate: Date
) {
    override fun toString(): String =
        "SessionRating(pollId=$pollId, eventId=$eventId, sessionId=$sessionId, status=$status, updatedDate=$updatedDate)"
}
