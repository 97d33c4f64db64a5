/*
 * Holds one poll's id, event, name, status and update date; its string form is labelled Poll.
 */
package poll

import com.syrefen.polls.data.SessionPoll.Status
import java.util.Date

data class Poll2(
    val id: Long,
    val eventId: Long,
    val name: String,
    val status: Status,
    val updatedDate: Date
) {
    override fun toString(): String =
        "Poll(id=$id, eventId=$eventId, name=$name, status=$status, updatedDate=$updatedDate)"
}
