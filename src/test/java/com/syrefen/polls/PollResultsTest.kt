package com.syrefen.polls

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.polls.ui.results.PollResultsKey
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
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
 * J3 (and J2's syrefen://poll/{id} link): a poll link opens the poll in the event open; once it is
 * taken, the final screen's results button opens the poll's statistics: each choice question with
 * the share of the answers its options got, from the stand-in.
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
        openEvent101AsAnna(server)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///poll/201"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView
        idleUntil { "Did you like the event?" in texts(root) }

        tap(root, "No")
        find(root, EditText::class.java).single().setText("More coffee")
        idleUntil { find(root, TextView::class.java).first { it.text.toString() == "Submit" }.isEnabled }
        tap(root, "Submit")
        idleUntil { "Thank you!" in texts(root) }

        tap(root, "Results")
        idleUntil { Flow.get(activity).history.top<Any>() is PollResultsKey && "100%" in texts(root) }
        assertTrue(Flow.get(activity).history.top<Any>() is PollResultsKey)
        val shown = texts(root)
        assertTrue(shown.toString(), listOf("Event feedback", "Yes", "0%", "No", "100%").all { it in shown })
    }
}
