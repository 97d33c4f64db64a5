/*
 * Implements one callable whose behaviour is chosen by a fixed integer kind, capturing a single
 * string that each branch uses as a file path, SQL parameter, URL, label or comparison value. The
 * SQLite branches prepare a statement on the passed connection, bind the string to every
 * placeholder, step it, and close the statement in a finally block so it is released even when
 * reading throws. The Response branches either stream the body into a file (kind 0) or work out a
 * stream, file name and MIME type for an image (kind 20). Other branches cast the argument to a
 * toolbar or another target and apply the string to it, and any kind outside 0 to 23 goes to the
 * last branch.
 */
package com.syrefen.api

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.sqlite.SQLiteConnection
import app.cash.sqldelight.driver.android.g_2
import com.syrefen.chats.data.ChatAttachment
import com.syrefen.chats.data.ChatAttachmentsDao_Impl
import com.syrefen.network.ApiException
import com.syrefen.picasso.MarkableInputStream
import com.syrefen.picasso.SafeInputStream
import com.syrefen.web.WebToolbar
import c1.w_2
import R1.c_2
import okhttp3.Response
import okio.buffer
import okio.sink
import java.io.File
import java.io.InputStream
import us.zoom.proguard.pm0
import us.zoom.zimmsg.chatlist.MMChatListRecyclerView

/**
 * Single-argument function shared by several call sites; [kind] selects the behaviour
 * and [argument] is the captured string it works with.
 */
class ApiLambda(private val argument: String, private val kind: Int) : (Any?) -> Any? {

    /**
     * Always selects kind 1, the attachment-type lookup, with argument as the message id.
     */
    constructor(argument: String, dao: ChatAttachmentsDao_Impl) : this(argument, 1)

    /**
     * Each branch first casts arg to the type it expects, so passing the wrong type for a kind
     * throws ClassCastException; the result type differs per kind (File, enum, Boolean, String,
     * Long, list, Triple or Unit).
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val response = arg as Response
                // A status outside 200 to 299 becomes an ApiException carrying the HTTP code and
                // message, and nothing is written to disk.
                if (!response.isSuccessful) {
                    throw ApiException(response.code, response.message)
                }
                val file = File(argument)
                if (file.exists()) {
                    file.delete()
                }
                // A partially written file is removed on any failure
                try {
                    // writeAll copies the body source until it is exhausted; use flushes and
                    // closes the sink even when the copy throws, before the catch below runs.
                    file.sink().buffer().use { sink ->
                        sink.writeAll(response.body.source())
                    }
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                // Returns the File for the same path, now holding the whole body.
                file
            }
            1 -> {
                val connection = arg as SQLiteConnection
                // The query yields 0 when an image row has this parent message id and 1 when a
                // video or file row has it; UNION removes duplicate values and LIMIT 1 keeps a
                // single row. With no attachment at all no row comes back and the result stays
                // null.
                val statement = connection.prepare(
                    "\n    SELECT 0\n    FROM attachedImages\n    WHERE parentMessageId = ?\n    \n    UNION\n    \n    SELECT 1\n    FROM attachedVideos\n    WHERE parentMessageId = ?\n    \n    UNION\n    \n    SELECT 1\n    FROM attachedFiles\n    WHERE parentMessageId = ?\n    \n    LIMIT 1\n    "
                )
                try {
                    // The same id fills all three placeholders, one per attachment table.
                    statement.bindText(1, argument)
                    statement.bindText(2, argument)
                    statement.bindText(3, argument)
                    var type: ChatAttachment.Type? = null
                    if (statement.step()) {
                        val value: Int? = if (statement.isNull(0)) null else statement.getLong(0).toInt()
                        if (value != null) {
                            // The number is used as an ordinal into ChatAttachment.Type: 0 picks
                            // the first entry and 1 the second.
                            type = ChatAttachment.Type.entries[value]
                        }
                    }
                    type
                } finally {
                    statement.close()
                }
            }
            2 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    SELECT EXISTS (\n      SELECT 1 \n      FROM messages\n      WHERE id = ?\n    )\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // EXISTS returns one row holding 0 or 1, so this is true exactly when a
                    // message with this id is stored; the false fallback covers a step that yields
                    // no row.
                    if (statement.step()) statement.getLong(0).toInt() != 0 else false
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    SELECT localId\n    FROM messages\n    WHERE id = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Null when no message matches or its localId column is null.
                    if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    DELETE \n    FROM messages \n    WHERE id = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // A single step runs the DELETE; the count of removed rows is not read, so an
                    // id with no matching message still returns Unit without error.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            5 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    DELETE\n    FROM messages\n    WHERE roomId = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Removes every message of the room in one step.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            6 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    DELETE\n    FROM organizers\n    WHERE roomId = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Removes every organizer row of the room in one step.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            7 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    SELECT attendeeId\n    FROM organizers\n    WHERE roomId = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    val list = ArrayList<Long>()
                    // Collects the attendeeId of each organizer row for the room in the order
                    // SQLite returns them; the list is empty when there are none.
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n      DELETE \n      FROM reactions\n      WHERE messageId = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Removes every reaction attached to the message in one step.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            9 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    SELECT name \n    FROM rooms \n    WHERE id = ?\n    LIMIT 1\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Null when no room matches or its name is null; LIMIT 1 means only the first
                    // matching row is read.
                    if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
                } finally {
                    statement.close()
                }
            }
            10 -> {
                val connection = arg as SQLiteConnection
                // The LEFT JOIN keeps attendees of the room that have no messages, with a null
                // update date; grouping gives one row per attendee, ordered by the latest update
                // date descending, and only the attendee id is read.
                val statement = connection.prepare(
                    "\n    SELECT attendeeId \n    FROM (\n      SELECT\n        roomUsers.attendeeId,\n        MAX (messages.updatedDate)\n      FROM roomUsers\n      LEFT JOIN messages ON roomUsers.attendeeId = messages.attendeeId\n      WHERE roomUsers.roomId = ?\n      GROUP BY roomUsers.attendeeId\n      ORDER BY messages.updatedDate DESC\n    )\n    "
                )
                try {
                    statement.bindText(1, argument)
                    val list = ArrayList<Long>()
                    while (statement.step()) {
                        list.add(statement.getLong(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            11 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    DELETE \n    FROM roomUsers \n    WHERE roomId = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Removes every roomUsers row of the room in one step.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Predicate that is true for every string other than the captured one: with argument
            // "a", "b" gives true and "a" gives false; a non-String arg throws.
            12 -> arg as String != argument
            13 -> {
                val statement = arg as g_2
                statement.b(0, argument)
                Unit
            }
            14 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    SELECT downloadId\n    FROM downloads\n    WHERE uri = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Looks up the download id recorded for the URI in argument; null when no row
                    // matches or the column is null.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            15 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare(
                    "\n    SELECT downloadId\n    FROM downloads\n    WHERE uri = ?\n    "
                )
                try {
                    statement.bindText(1, argument)
                    // Same lookup as kind 14, returning the download id for the URI or null.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            16 -> {
                val builder = arg as w_2
                builder.c(argument)
                val style = c_2(false)
                style.x = w_2.b(argument)
                builder.m(style)
                Unit
            }
            17 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare("select id from notifications where component_id = ?")
                try {
                    statement.bindText(1, argument)
                    val list = ArrayList<String>()
                    while (statement.step()) {
                        // Gathers the notification ids for the component as text; an empty list
                        // means there are none.
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            18 -> {
                val connection = arg as SQLiteConnection
                // Removes every notification of the component in one step.
                val statement = connection.prepare("delete from notifications where component_id = ?")
                try {
                    statement.bindText(1, argument)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            19 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare("select count(*) from notifications where component_id = ?")
                try {
                    statement.bindText(1, argument)
                    // count(*) without grouping always produces one row, so this gives the number
                    // of notifications for the component, 0 when there are none, rather than null.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
                } finally {
                    statement.close()
                }
            }
            20 -> {
                val response = arg as Response
                if (!response.isSuccessful) {
                    throw ApiException(response.code, response.message)
                }
                // stream starts as the raw body stream and is replaced by the markable wrapper
                // only when the type has to be sniffed; whichever stream is current is the one
                // returned.
                var stream: InputStream = response.body.byteStream()
                val supportedTypes = arrayOf("image/jpeg", "image/jpg", "image/png")
                // A missing Content-Type header counts as image/jpeg. The check is exact string
                // matching, so a value with parameters such as "image/png; charset=binary", or any
                // other type, goes through sniffing.
                var contentType = response.headers["Content-Type"] ?: supportedTypes.first()
                if (!supportedTypes.contains(contentType)) {
                    // Read the real MIME type from the image header, then rewind the stream
                    val safeStream = SafeInputStream(stream)
                    val markableStream = MarkableInputStream(safeStream)
                    stream = markableStream
                    markableStream.allowExpire = false
                    // The limit is raised to at least 1024 bytes past the current offset and that
                    // offset is recorded as the mark, so reset(mark) after decoding returns the
                    // stream to where the header read began.
                    val readLimit = markableStream.offset + 1024
                    if (markableStream.limit < readLimit) {
                        markableStream.setLimit(readLimit)
                    }
                    val mark = markableStream.offset
                    val options = BitmapFactory.Options()
                    // inJustDecodeBounds makes BitmapFactory read only the header and fill
                    // outMimeType and the dimensions without allocating pixels; the returned
                    // bitmap is null and ignored.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(stream, null, options)
                    // A non-null exception recorded by the wrapper during decoding is rethrown
                    // before the type is judged, so a read failure surfaces as itself rather than
                    // as an unsupported type.
                    val exception = safeStream.exception
                    if (exception != null) {
                        throw exception
                    }
                    markableStream.reset(mark)
                    markableStream.allowExpire = true
                    // When the header is not recognised outMimeType stays null and the thrown
                    // exception names the header value; otherwise the sniffed type, for example
                    // image/webp, replaces it.
                    contentType = options.outMimeType
                        ?: throw UnsupportedOperationException("Unsupported content type: $contentType")
                }
                // The name is the last path segment of the URL in argument, or the current time in
                // milliseconds when the URL has no path segment.
                val lastPathSegment = Uri.parse(argument).lastPathSegment
                    ?: System.currentTimeMillis().toString()
                val fileName = if (!lastPathSegment.endsWith(".jpeg") &&
                    !lastPathSegment.endsWith(".jpg") &&
                    !lastPathSegment.endsWith(".png")
                ) {
                    // A name without a .jpeg, .jpg or .png ending gets the MIME subtype appended:
                    // "photo" with image/png becomes "photo.png", and "avatar.gif" with image/gif
                    // becomes "avatar.gif.gif".
                    lastPathSegment + "." + contentType.split("/")[1]
                } else {
                    lastPathSegment
                }
                // Returns the stream positioned at the start of the body, the file name and the
                // final MIME type.
                Triple(stream, fileName, contentType)
            }
            21 -> {
                val toolbar = arg as WebToolbar
                toolbar.setTitle(argument)
                Unit
            }
            22 -> {
                val toolbar = arg as WebToolbar
                toolbar.setEndButtonText(argument)
                // Setting the end button text also makes that button visible; the start-button
                // branch below leaves visibility unchanged.
                toolbar.setEndButtonVisible(true)
                Unit
            }
            23 -> {
                val toolbar = arg as WebToolbar
                toolbar.setStartButtonText(argument)
                Unit
            }
            else -> MMChatListRecyclerView.h(argument, arg as pm0)
        }
    }
}
