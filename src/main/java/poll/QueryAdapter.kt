/*
 * Converts session ratings, feed dates and feeds to and from positional SQL parameters and cursor
 * columns. Each binder writes fields at indexes that its matching mapper reads back in the same
 * order, with dates stored as longs via DateAdapter. Non-null columns are read with !!, so a null
 * there throws.
 */
package poll

import adapters.EnumValueAdapter
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import com.syrefen.db.DateAdapter
import com.syrefen.db.PollAndFeedQueries
import com.syrefen.db.RowMapper
import com.syrefen.feeds.FeedPostingMode
import com.syrefen.feeds.FeedStyle
import com.syrefen.polls.data.SessionRating.Status
import com.google.android.gms.common.api.d_2
import feed.Feed
import feed.FeedDate

/**
 * Status is stored by ordinal, so reordering the Status entries changes what existing rows mean.
 */
fun sessionRatingBinder(session: SessionRating2): SqlPreparedStatement.() -> Unit = {
    bindLong(0, session.pollId)
    bindLong(1, session.eventId)
    bindLong(2, session.sessionId)
    bindLong(3, session.status.ordinal.toLong())
    bindLong(4, DateAdapter.encode(session.updatedDate))
}

/**
 * Reads pollId from column 0 and a status ordinal from column 1; e.g. a stored 1 maps to
 * Status.entries[1], while -1 or a value equal to entries.size takes the fallback below.
 */
fun <T> sessionRatingMapper(mapper: (Long, Status) -> T): (SqlCursor) -> T = { cursor ->
    val pollId = cursor.getLong(0)!!
    val index = cursor.getLong(1)!!.toInt()
    // Ordinals outside the known statuses are read as NotRated
    val status = if (index >= 0 && index < Status.entries.size) Status.entries[index] else Status.NotRated
    mapper(pollId, status)
}

fun feedDateBinder(feedDate: FeedDate): SqlPreparedStatement.() -> Unit = {
    bindLong(0, feedDate.id)
    bindLong(1, feedDate.feedId)
    bindLong(2, feedDate.eventId)
    bindLong(3, DateAdapter.encode(feedDate.date))
    bindBoolean(4, feedDate.isLast)
}

/**
 * Columns match feedDateBinder's order: id, feedId, eventId, encoded date, isLast; the RowMapper
 * receives the decoded Date.
 */
fun feedDateMapper(mapper: RowMapper): (SqlCursor) -> Any? = { cursor ->
    mapper.map(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        DateAdapter.decode(cursor.getLong(3)!!),
        cursor.getBoolean(4)!!
    )
}

/**
 * Reads fourteen columns in feedBinder's order; only column 11, the description, may be null, and
 * columns 8 and 9 are strings decoded into FeedStyle and FeedPostingMode.
 */
@Suppress("UNCHECKED_CAST")
fun feedMapper(queries: PollAndFeedQueries): (SqlCursor) -> Feed = { cursor ->
    val adapter = queries.adapter as d_2
    Feed(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4)!!,
        cursor.getBoolean(5)!!,
        cursor.getString(6)!!,
        cursor.getString(7)!!,
        (adapter.u as EnumValueAdapter<FeedStyle>).decode(cursor.getString(8)!!) as FeedStyle,
        (adapter.v as EnumValueAdapter<FeedPostingMode>).decode(cursor.getString(9)!!) as FeedPostingMode,
        cursor.getBoolean(10)!!,
        cursor.getString(11),
        cursor.getBoolean(12)!!,
        cursor.getLong(13)!!
    )
}

/**
 * Style and posting mode are encoded to strings before binding, mirroring the decoding in
 * feedMapper.
 */
@Suppress("UNCHECKED_CAST")
fun feedBinder(feed: Feed, queries: PollAndFeedQueries): SqlPreparedStatement.() -> Unit = {
    bindLong(0, feed.id)
    bindLong(1, feed.eventId)
    bindLong(2, feed.sessionId)
    bindString(3, feed.locale_)
    bindString(4, feed.name)
    bindBoolean(5, feed.isDefault)
    bindString(6, feed.commonTabTitle)
    bindString(7, feed.organizersTabTitle)
    val adapter = queries.adapter as d_2
    bindString(8, (adapter.u as EnumValueAdapter<FeedStyle>).encode(feed.style) as String)
    bindString(9, (adapter.v as EnumValueAdapter<FeedPostingMode>).encode(feed.postingMode) as String)
    bindBoolean(10, feed.isModerated)
    bindString(11, feed.description)
    bindBoolean(12, feed.isHidden)
    bindLong(13, feed.lastModified)
}
