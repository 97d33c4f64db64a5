/*
 * Replaces the stored rows of one table for an event and locale with a freshly read list, inside a
 * SQLDelight transaction. invoke picks the table from caseIndex: location, session,
 * sessionAttachment or tag. Each replace follows the same order. It collects the rows' serverIds,
 * deletes rows of this event and locale whose serverId is absent, then runs INSERT OR REPLACE for
 * each row. notifyQueries is called after every statement so that observers of the affected
 * queries learn of the change.
 */
package com.syrefen.service.update.writer

import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.Transacter as e_2
import com.syrefen.db.EventQueries
import com.syrefen.db.LocationQueries
import com.syrefen.db.InsertBinder
import com.syrefen.db.KeepIdsBinder
import com.syrefen.db.Location as Location2
import com.syrefen.db.MapQueries
import com.syrefen.db.QueryResultMapper
import com.syrefen.db.RowBinder
import com.syrefen.db.SessionAttachment as SessionAttachmentRow
import com.syrefen.db.SessionQueries
import com.syrefen.db.SessionRow
import com.syrefen.db.StatementBinder2
import com.syrefen.db.TableEmitter
import com.syrefen.db.Tag
import com.syrefen.db.TagTableEmitter
import com.syrefen.db.chunked
import com.syrefen.service.update.EventDataRequest
import kotlin.jvm.functions.Function1
import lambdas.EventLocaleBinder

class ReplaceRowsTransaction(
    private val database: e_2,
    private val rows: ArrayList<*>,
    private val request: EventDataRequest,
    private val caseIndex: Int
) : Function1<TransactionWithoutReturn, Unit> {

    /**
     * The list casts are unchecked, so a list with the wrong element type passes here and fails
     * with ClassCastException only when a replace reads serverId. Any caseIndex other than 0, 1 or
     * 2 goes to the tag branch.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(transaction: TransactionWithoutReturn): Unit = when (caseIndex) {
        0 -> replace(database as LocationQueries, rows as List<Location2>, request)

        1 -> replace(database as SessionQueries, rows as List<SessionRow>, request)

        2 -> replace(database as EventQueries, rows as List<SessionAttachmentRow>, request)

        else -> replace(database as MapQueries, rows as List<Tag>, request)
    }

    private fun replace(
        queries: LocationQueries,
        feats: List<Location2>,
        request: EventDataRequest
    ) {

        val ids = feats.map { it.serverId }

        // With no incoming rows, a single fixed DELETE clears every location row of this event and
        // locale, so an empty read leaves nothing stored for that pair.
        if (ids.isEmpty()) {
            queries.driver.execute(
                -642417318,
                "DELETE\nFROM location\nWHERE eventId = ?\nAND locale = ?",
                2, EventLocaleBinder(request.eventId, request.contentLocale, 21)
            )
            queries.notifyQueries(-642417318, TableEmitter(26))
        } else {
            // Deletes run once per chunk of ids. Each statement binds eventId, then locale, then
            // the chunk, hence 2 + idsChunk.size parameters. The identifier is null because the
            // SQL text changes with the chunk size, so it cannot map to one cached statement. If
            // ids split into chunks c1 and c2, the c2 statement also deletes stored rows of c1,
            // but the inserts below write every row of the list back.
            ids.chunked().forEach { idsChunk ->
                queries.driver.execute(
                    null,
                    "\n        |DELETE\n        |FROM location\n        |WHERE eventId = ?\n        |AND locale = ?\n        |AND serverId NOT IN ${queries.createArguments(idsChunk.size)}\n        ".trimMargin(),
                    2 + idsChunk.size, KeepIdsBinder(1, request.eventId, request.contentLocale, idsChunk)
                )
                queries.notifyQueries(2119992083, QueryResultMapper(0))
            }
        }

        // INSERT OR REPLACE overwrites a row that conflicts on a unique key and adds the others.
        // The 8 placeholders match the 8 declared parameters, which are bound by StatementBinder2
        // on the statement passed as the lambda's receiver.
        feats.forEach { f ->
            queries.driver.execute(
                -1293578855,
                """INSERT OR REPLACE INTO location VALUES (?, ?, ?, ?, ?, ?, ?, ?)""",
                8, { StatementBinder2(12, f, queries)(this) }
            )

            queries.notifyQueries(
                -1293578855,
                QueryResultMapper(1)
            )
        }
    }

    private fun replace(
        queries: SessionQueries,
        sessions: List<SessionRow>,
        request: EventDataRequest
    ) {
        val ids = sessions.map { it.serverId }

        // This follows the same empty-list and chunked deletion as the location branch, on the
        // session table with its columns qualified by table name.
        if (ids.isEmpty()) {
            queries.driver.execute(
                -386432149,
                "DELETE\nFROM session\nWHERE session.eventId = ?\nAND session.locale = ?",
                2, EventLocaleBinder(request.eventId, request.contentLocale, 23)
            )
            queries.notifyQueries(-386432149, QueryResultMapper(15))
        } else {
            ids.chunked().forEach { idsChunk ->
                queries.driver.execute(
                    null,
                    "\n        |DELETE\n        |FROM session\n        |WHERE session.eventId = ?\n        |AND session.locale = ?\n        |AND session.serverId NOT IN ${queries.createArguments(idsChunk.size)}\n        ".trimMargin(),
                    2 + idsChunk.size, KeepIdsBinder(3, request.eventId, request.contentLocale, idsChunk)
                )
                queries.notifyQueries(2093742180, QueryResultMapper(16))
            }
        }

        // Rows are written one statement each, and each statement binds 14 parameters for the 14
        // placeholders.
        sessions.forEach {
            queries.driver.execute(
                -293399708,
                "INSERT OR REPLACE INTO session VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                14, { StatementBinder2(28, it, queries)(this) }
            )
            queries.notifyQueries(-293399708, QueryResultMapper(14))
        }
    }

    private fun replace(
        queries: EventQueries,
        attachments: List<SessionAttachmentRow>,
        request: EventDataRequest
    ) {

        val ids = attachments.map { it.serverId }

        // When there are no attachments, the DELETE removes all sessionAttachment rows for this
        // event and locale.
        if (ids.isEmpty()) {
            queries.driver.execute(
                -1168649400,
                "DELETE\nFROM sessionAttachment\nWHERE eventId = ?\nAND locale = ?",
                2, EventLocaleBinder(request.eventId, request.contentLocale, 22)
            )
            queries.notifyQueries(-1168649400, QueryResultMapper(6))
        } else {
            ids.chunked().forEach { idsChunk ->
                queries.driver.execute(
                    null,
                    "\n        |DELETE\n        |FROM sessionAttachment\n        |WHERE eventId = ?\n        |AND locale = ?\n        |AND serverId NOT IN ${queries.createArguments(idsChunk.size)}\n        ".trimMargin(),
                    2 + idsChunk.size, KeepIdsBinder(2, request.eventId, request.contentLocale, idsChunk)
                )
                queries.notifyQueries(2100702849, QueryResultMapper(5))
            }
        }

        // Attachments are bound through RowBinder rather than a lambda, with 9 placeholders and 9
        // parameters.
        attachments.forEach {
            queries.driver.execute(
                -519628633,
                "INSERT OR REPLACE\nINTO sessionAttachment\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                9, RowBinder(it, 14)
            )
            queries.notifyQueries(-519628633, QueryResultMapper(4))
        }
    }

    private fun replace(
        queries: MapQueries,
        tags: List<Tag>,
        request: EventDataRequest
    ) {
        val ids = tags.map { it.serverId }

        // The tag table follows the same pattern: an unconditional delete for an empty list,
        // otherwise chunked NOT IN deletes.
        if (ids.isEmpty()) {
            queries.driver.execute(
                -399896217,
                "DELETE\nFROM tag\nWHERE tag.eventId = ?\nAND tag.locale = ?",
                2, EventLocaleBinder(request.eventId, request.contentLocale, 25)
            )
            queries.notifyQueries(-399896217, TagTableEmitter(0))
        } else {
            ids.chunked().forEach { idsChunk ->
                queries.driver.execute(
                    null,
                    "\n        |DELETE\n        |FROM tag\n        |WHERE tag.eventId = ?\n        |AND tag.locale = ?\n        |AND tag.serverId NOT IN ${queries.createArguments(idsChunk.size)}\n        ".trimMargin(),
                    2 + idsChunk.size, KeepIdsBinder(4, request.eventId, request.contentLocale, idsChunk)
                )
                queries.notifyQueries(-1346168480, TagTableEmitter(1))
            }
        }

        // Each tag binds 6 parameters through InsertBinder, which also receives the queries
        // object.
        tags.forEach {
            queries.driver.execute(
                1155507944,
                "INSERT OR REPLACE INTO tag VALUES (?, ?, ?, ?, ?, ?)",
                6, InsertBinder(it, queries, 10)
            )
            queries.notifyQueries(1155507944, QueryResultMapper(29))
        }
    }
}
