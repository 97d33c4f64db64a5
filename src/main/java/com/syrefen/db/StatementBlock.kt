/*
 * Supplies statement binders and one meeting status read, with kind choosing which behavior runs.
 * Kinds 0 to 4 bind the same layout into a prepared statement and return Unit. Kind 5 runs text on
 * the object it is given, binds eventId and ids, and returns a list of MeetingWithStatus.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingDao
import com.syrefen.meetings.data.MeetingWithStatus
import k3.a_2

/**
 * Kinds 0..4 bind event id, locale and the ids to keep of a delete statement;
 * kind 5 runs the meeting status query given as [text] on a connection.
 */
class StatementBlock(
    val kind: Int,
    val eventId: Long,
    val text: String,
    val ids: Collection<Long>
) : Function1<Any, Any> {

    /**
     * Builds kind 5, putting the SQL into text.
     */
    constructor(
        sql: String,
        eventId: Long,
        ids: Collection<Long>,
        dao: MeetingDao
    ) : this(5, eventId, sql, ids)

    /**
     * For kinds 0 to 4, eventId goes to position 0, text to position 1 and the ids from position 2
     * on; with ids [4, 8] they land at 2 and 3, so the statement needs ids.size + 2 parameters.
     */
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> (p1 as SqlPreparedStatement).run {
            e(0, eventId)
            b(1, text)
            ids.forEachIndexed { index, l ->
                e(2 + index, l)
            }
        }
        1 -> (p1 as SqlPreparedStatement).run {
            e(0, eventId)
            b(1, text)
            ids.forEachIndexed { index, l ->
                e(2 + index, l)
            }
        }
        2 -> (p1 as SqlPreparedStatement).run {
            e(0, eventId)
            b(1, text)
            ids.forEachIndexed { index, l ->
                e(2 + index, l)
            }
        }
        3 -> (p1 as SqlPreparedStatement).run {
            e(0, eventId)
            b(1, text)
            ids.forEachIndexed { index, l ->
                e(2 + index, l)
            }
        }
        4 -> (p1 as SqlPreparedStatement).run {
            e(0, eventId)
            b(1, text)
            ids.forEachIndexed { index, l ->
                e(2 + index, l)
            }
        }
        else -> {
            val statement = (p1 as a_2).a(text)
            try {
                // Positions start at 1 here, with eventId first and the ids after it in iteration
                // order.
                statement.a(1, eventId)
                var i = 2
                for (id in ids) {
                    statement.a(i, id)
                    i++
                }
                val result = ArrayList<MeetingWithStatus>()
                while (statement.l()) {
                    val serverId = statement.k(0)
                    // The second value is used as an ordinal into Meeting.Status; an ordinal
                    // outside the entries throws rather than yielding a null status.
                    val status = Meeting.Status.entries.getOrNull(statement.k(1).toInt())
                        ?: throw IllegalStateException(
                            "Expected NON-NULL 'com.syrefen.meetings.`data`.Meeting.Status', but it was NULL."
                        )
                    result.add(MeetingWithStatus(serverId, status))
                }
                result
            } finally {
                // Runs even when the status lookup throws, so the statement is closed on every
                // path.
                statement.close()
            }
        }
    }
}
