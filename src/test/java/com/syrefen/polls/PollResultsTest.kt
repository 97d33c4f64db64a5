package com.syrefen.polls

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syrefen.App
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.polls.ui.polls.PollsKey
import com.syrefen.polls.ui.results.PollResultsKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.tap
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J3: from a taken poll's final screen the results button opens the poll's statistics: each
 * choice question with the share of the answers its options got, from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PollResultsTest {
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
    fun resultsShowTheShareOfEachOption() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInAsAnna(server)
        Flow.get(activity).set(PollsKey())
        val root = activity.window.decorView
        idleUntil { "Event feedback" in texts(root) }

        tap(root, "Event feedback")
        idleUntil { "Did you like the event?" in texts(root) }
        tap(root, "No")
        find(root, EditText::class.java).single().setText("More coffee")
        idleUntil { find(root, TextView::class.java).first { it.text.toString() == "Submit" }.isEnabled }
        tap(root, "Submit")
        idleUntil { "Thank you!" in texts(root) }

        tap(root, "Results")
        idleUntil { "Did you like the event?" in texts(root) }
        assertTrue(Flow.get(activity).history.top<Any>() is PollResultsKey)
        val shown = texts(root)
        assertTrue(shown.toString(), listOf("Event feedback", "Yes", "0%", "No", "100%").all { it in shown })
    }
}
