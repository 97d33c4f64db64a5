/*
 * Walks one poll through on event 101: it is opened from the Polls list, its choice question and
 * free-text field are answered and submitted, and the submitted answers are checked through the
 * app's MobileApi before the retake. Each step waits on the texts on screen before acting.
 */
package com.syrefen.polls

import android.widget.EditText
import android.widget.TextView
import app.api.MobileApi
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J2: a poll opened from the event's Polls (side menu) is answered and submitted to the stand-in,
 * the final screen shows, and a retake brings the questions back, unanswered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TakePollTest {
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
    fun answersAreSubmittedAndThePollCanBeRetaken() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Polls")
        val root = activity.window.decorView
        idleUntil { "Event feedback" in texts(root) }

        tap(root, "Event feedback")
        idleUntil { "Did you like the event?" in texts(root) }
        tap(root, "Yes")
        // single() fails the test unless the poll shows exactly one text input.
        find(root, EditText::class.java).single().setText("More coffee")
        // Submit is tapped only once its view reports enabled; first throws if no view has that
        // text.
        idleUntil { find(root, TextView::class.java).first { it.text.toString() == "Submit" }.isEnabled }
        tap(root, "Submit")
        idleUntil { "Thank you!" in texts(root) }
        assertTrue(texts(root).toString(), "Thank you!" in texts(root))

        // Reads poll 201 back from the server through the Koin-bound API, blocking the test thread
        // until it answers.
        val poll = runBlocking { GlobalContext.get().get<MobileApi>().getPollRequest(201, null) }
        // Answers come back in question order: the choice holds option id 201111, and the
        // free-text answer has no option id but the typed text.
        assertEquals(listOf(201111L, null), poll.answers.map { it.optionId })
        assertEquals("More coffee", poll.answers[1].text)

        tap(root, "Retake")
        idleUntil { "Did you like the event?" in texts(root) }
        // The retake starts empty: the free-text answer no longer shows the old text.
        assertEquals("", find(root, EditText::class.java).single().text.toString())
        // After the retake, the server's copy of the poll is no longer marked completed.
        assertTrue(runBlocking { !GlobalContext.get().get<MobileApi>().getPollRequest(201, null).completed })
    }
}
