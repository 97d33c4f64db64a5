package com.syrefen.polls

import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant
import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.polls.data.PollData
import com.syrefen.polls.data.PollRepository
import com.syrefen.polls.data.SessionPoll
import com.syrefen.tasks.idleUntil
import com.syrefen.multievent.openEvent101FromStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import poll.PollQuery

/**
 * J4: once Anna has opened event 101 from the start, the session polls sync, which follows the
 * current event and its sign-in, writes the current event's polls and their sessions into the event
 * database, where the session's polls tab reads them, and then the attendee's ratings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SessionPollsSyncTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun writesTheSessionPollsAndRatings() {
        openEvent101FromStart(server)
        val koin = GlobalContext.get()
        val queries = koin.get<PollRepository>().queries
        val query = PollQuery(queries, 101, 1001) { c ->
            PollData(c.getLong(0)!!, c.getString(1)!!, SessionPoll.Status.entries[c.getLong(2)!!.toInt()])
        }
        val ratings = {
            queries.driver.executeQuery(null, "SELECT pollId, sessionId, status FROM sessionRating WHERE eventId = 101", { c ->
                val rows = mutableListOf<String>()
                while (c.next().value) rows += "${c.getLong(0)} ${c.getLong(1)} ${c.getLong(2)}"
                app.cash.sqldelight.db.QueryResult.Value(rows)
            }, 0).value
        }
        idleUntil { ratings().isNotEmpty() }
        val polls = query.executeAsList()
        assertEquals(
            listOf(PollData(201, "Event feedback", SessionPoll.Status.Started), PollData(202, "Rate the keynote", SessionPoll.Status.Started)),
            polls
        )
        assertEquals(listOf("202 1001 0"), ratings())
        // The next sync asks from the last update date on.
        val newest = server.stateList("polls").maxOf { Instant.parse(it["updatedDate"]!!.jsonPrimitive.content).toEpochMilli() }
        assertEquals(newest, koin.get<com.syrefen.events.EventPreferences>().getLong(101, 0L, "polls.updateDate"))
    }
}
