/*
 * Turns a meeting id into a badge count that is forwarded to the collector. An id of -1 gives a
 * single 0, and any other id gives a Room query over the meetings table whose rows are counted as
 * unseen.
 */
package com.syrefen.service

import androidx.room.coroutines.createFlow
import com.syrefen.auth.data.AuthQuery
import com.syrefen.meetings.data.DefaultMeetingsRepository
import com.syrefen.meetings.data.Meeting
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.j

class MeetingsBadgeFlatMap(private val badgeSource: MeetingsBadgeSource) {

    /**
     * Room re-runs the query on each change to the meetings table, so this call stays suspended
     * until it is cancelled. Equal seen and update dates do not count as unseen.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, id: Long): Unit =
        if (id == -1L) {
            // An id of -1 yields one 0 and returns at once, without touching the meetings
            // repository.
            collector.emitAll(flowOf(0))
        } else {
            // Observes the "meetings" table for the given id
            collector.emitAll(
                j.p(
                    createFlow(
                            ((badgeSource.meetings as Lazy<*>).value as DefaultMeetingsRepository).meetingsDao.db,
                            false,
                            arrayOf("meetings"),
                            AuthQuery(id, 19)
                    ).map { meetings -> unseenMeetings(meetings) }
                ).flowOn(M_2.b)
            )
        }
}

/**
 * The meetings that changed since the user last saw them (AttendeeMeetingModel.seeMeetings marks
 * them seen): the meetings badge's count.
 */
private fun unseenMeetings(meetings: Any?): Int =
    (meetings as List<*>).count { (it as Meeting).lastSeenDate?.before(it.updatedDate) ?: true }
