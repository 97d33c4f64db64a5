package com.syrefen.service

import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant
import androidx.room.util.performBlocking
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.data.QuestionDao
import com.syrefen.events.EventPreferences
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M6: the questions-count sync, started by the app as it comes to the foreground (before any event
 * is current), stores the number of questions of each session of event 101 once the user opens it,
 * and the date of the newest one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuestionsSyncScreenTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun storesTheCountsOfTheCurrentEvent() {
        openEvent101FromStart(server)
        val koin = GlobalContext.get()
        val dao = koin.get<QuestionDao>()
        fun counts() = runBlocking(Dispatchers.IO) { performBlocking(dao.db, true, false) { connection ->
            connection.prepare("SELECT sessionId, count FROM questions_count WHERE eventId = 101 ORDER BY sessionId").use {
                buildList { while (it.step()) add(it.getLong(0) to it.getLong(1)) }
            }
        } }

        val preferences = koin.get<EventPreferences>()
        idleUntil { preferences.getLong(101, 0L, "questions.count_update_date") != 0L }
        assertEquals(listOf(1L to 2L, 2L to 1L), counts())
        // The next sync asks only for counts changed after the newest question.
        val newest = server.stateList("sessionQuestionsD").maxOf { Instant.parse(it["date"]!!.jsonPrimitive.content).toEpochMilli() }
        assertEquals(newest, preferences.getLong(101, 0L, "questions.count_update_date"))
    }
}
