/*
 * Rebuilds the request event's sessionTag rows inside a SQLDelight transaction: it deletes them,
 * inserts rows for every Report session, then runs CountOfSessionsWithoutTagsQuery and deletes the
 * event's tagSelected rows when that count is zero. Each raw statement is followed by
 * notifyQueries with the same identifier.
 */
package com.syrefen.service.update.writer

import app.cash.sqldelight.Transacter as e_2
import app.cash.sqldelight.TransactionWithoutReturn as g_2
import com.syrefen.api.content.entities.Schedule.Session
import com.syrefen.db.CountOfSessionsWithoutTagsQuery
import com.syrefen.db.PollAndFeedQueries
import com.syrefen.db.QueryResultMapper
import com.syrefen.db.SessionTagQueries
import com.syrefen.db.SessionTagRow
import com.syrefen.auth.data.AuthQuery
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.AdvertisementDataUpdate
import com.syrefen.service.update.reader.ScheduleReadResult

class ReplaceSessionTagsTransaction(
    val database: e_2,
    val event: EventDataRequest,
    val sessionsSource: ScheduleReadResult,
    val tagQueries: PollAndFeedQueries
) : (g_2) -> Unit {

    override fun invoke(transaction: g_2) {
        // The cast throws ClassCastException if the transacter is not also SessionTagQueries.
        val sessionTagQueries = database as SessionTagQueries

        sessionTagQueries.driver.execute(
            -2108877173,
            "DELETE\nFROM sessionTag\nWHERE eventId = ?",
            1, { AuthQuery(event.eventId, 12)(this) }
        )
        sessionTagQueries.notifyQueries(-2108877173, QueryResultMapper(23))

        val schedule = (sessionsSource as AdvertisementDataUpdate).schedule

        schedule.sessions.forEach { session ->
            if (session.type != Session.Type.Report) {
                return@forEach
            }

            val tagIds = session.tagIds

            // A Report session without tags still gets one row with tagId -1 and position 0; with
            // tags [7, 3] it gets (7, 0) and (3, 1).
            if (tagIds.isEmpty()) {
                sessionTagQueries.insertSessionTag(SessionTagRow(
                    event.eventId,
                    session.id,
                    -1L,
                    0L
                ))
            } else {
                tagIds.forEachIndexed { index, tagId ->
                    sessionTagQueries.insertSessionTag(SessionTagRow(
                        event.eventId,
                        session.id,
                        tagId,
                        index.toLong()
                    ))
                }
            }
        }

        // The count query is given the same -1 marker written above, plus the event id and content
        // locale.
        val tagCount = CountOfSessionsWithoutTagsQuery(sessionTagQueries.driver, -1L, event.eventId, event.contentLocale, QueryResultMapper(21)).executeAsOne()

        // The tagSelected delete below runs only when the count is exactly zero.
        if ((tagCount as Number).toLong() == 0L) {
            tagQueries.driver.execute(
                1504617474,
                "DELETE\nFROM tagSelected\nWHERE tagSelected.eventId = ?\nAND tagSelected.tagId = ?",
                2, { AuthQuery(event.eventId, 14)(this) }
            )
            tagQueries.notifyQueries(1504617474) { emit -> emit("tagSelected") }
        }
    }
}
