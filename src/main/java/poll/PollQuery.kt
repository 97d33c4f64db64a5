/*
 * Defines two SQLDelight queries for one event and session: a count of pollSession rows and a list
 * of polls joined through pollSession. Each binds eventId then sessionId and watches the tables it
 * reads, so listeners rerun it after the driver notifies changes there.
 */
package poll

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import com.syrefen.db.PollAndFeedQueries

class PollCountQuery<out T : Any>(
    private val queries: PollAndFeedQueries,
    private val eventId: Long,
    private val sessionId: Long,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
        // Only pollSession is read, so only changes to that table invalidate the count.
        queries.driver.addListener("pollSession", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.driver.removeListener("pollSession", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return queries.driver.executeQuery(
            2136429700,
            """
            |SELECT count(*)
            |FROM pollSession
            |WHERE pollSession.eventId = ?
            |AND pollSession.sessionId = ?
            """.trimMargin(),
            mapper,
            2
        ) {
            // Order matters: index 0 fills the eventId placeholder and index 1 fills the sessionId
            // one.
            bindLong(0, eventId)
            bindLong(1, sessionId)
        }
    }

    override fun toString(): String = "Poll.sq:pollCount"
}

class PollQuery<out T : Any>(
    private val queries: PollAndFeedQueries,
    private val eventId: Long,
    private val sessionId: Long,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
        // Both joined tables are watched, since a rename or status change in poll alters the
        // result as well.
        queries.driver.addListener("poll", "pollSession", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.driver.removeListener("poll", "pollSession", listener = listener)
    }

    /**
     * Rows sort by status ascending, then by uppercased name so letter case does not split the
     * order; e.g. 'beta' sorts before 'Gamma'.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return queries.driver.executeQuery(
            761836798,
            """
            |SELECT
            |  poll.id,
            |  poll.name,
            |  poll.status
            |FROM poll
            |INNER JOIN pollSession
            |ON pollSession.pollId = poll.id
            |WHERE poll.eventId = ?
            |AND pollSession.sessionId = ?
            |ORDER BY poll.status ASC, upper(poll.name)
            """.trimMargin(),
            mapper,
            2
        ) {
            bindLong(0, eventId)
            bindLong(1, sessionId)
        }
    }

    override fun toString(): String = "Poll.sq:pollItem"
}
