package com.syrefen.service

import androidx.room.util.performBlocking
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.data.QuestionDao
import com.syrefen.events.EventPreferences
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M6: the questions-count sync, started by the app (as it comes to the foreground) before any event
 * is current, stores the number of
 * questions of each session of the event that becomes current, and the date of the newest one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuestionsSyncTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun storesTheCountsOfTheCurrentEvent() {
        val koin = GlobalContext.get()
        val dao = koin.get<QuestionDao>()
        fun counts() = runBlocking(Dispatchers.IO) { performBlocking(dao.db, true, false) { connection ->
            connection.prepare("SELECT sessionId, count FROM questions_count WHERE eventId = 101 ORDER BY sessionId").use {
                buildList { while (it.step()) add(it.getLong(0) to it.getLong(1)) }
            }
        } }
        // AppStateListener starts the sync as the app comes to the foreground.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        openEvent101()
        keepEvent101Content()

        val preferences = koin.get<EventPreferences>()
        idleUntil { preferences.getLong(101, 0L, "questions.count_update_date") != 0L }
        assertEquals(listOf(1L to 2L, 2L to 1L), counts())
        // The next sync asks only for counts changed after the newest question.
        assertEquals(1796122800000L, preferences.getLong(101, 0L, "questions.count_update_date"))
    }
}
