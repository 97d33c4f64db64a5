package com.syrefen.polls

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.MobileApi
import com.syrefen.App
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.polls.ui.polls.PollsKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.texts
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J2: from the polls list a poll opens; its answers are given and submitted to the stand-in, the
 * final screen shows, and a retake brings the questions back.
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

    /** The list row (a child of its RecyclerView) that shows [text]. */
    private fun row(root: View, text: String): View {
        var view: View = find(root, TextView::class.java).first { it.text.toString() == text }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    @Test
    fun answersAreSubmittedAndThePollCanBeRetaken() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInAsAnna(server)
        Flow.get(activity).set(PollsKey())
        val root = activity.window.decorView
        idleUntil { "Event feedback" in texts(root) }

        row(root, "Event feedback").performClick()
        idleUntil { "Did you like the event?" in texts(root) }
        row(root, "Yes").performClick()
        find(root, EditText::class.java).single().setText("More coffee")
        idleUntil { find(root, TextView::class.java).first { it.text.toString() == "Submit" }.isEnabled }
        find(root, TextView::class.java).first { it.text.toString() == "Submit" }.performClick()
        idleUntil { "Thank you!" in texts(root) }

        val poll = runBlocking { GlobalContext.get().get<MobileApi>().getPollRequest(201, null) }
        assertEquals(listOf(201111L, null), poll.answers.map { it.optionId })
        assertEquals("More coffee", poll.answers[1].text)

        find(root, TextView::class.java).first { it.text.toString() == "Retake" }.performClick()
        idleUntil { "Did you like the event?" in texts(root) }
        assertTrue(runBlocking { !GlobalContext.get().get<MobileApi>().getPollRequest(201, null).completed })
    }
}
