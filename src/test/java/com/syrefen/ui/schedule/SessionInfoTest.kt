package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.texts
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.api.StandInServer
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * D7: a session's screen, opened from its row in the schedule (event 101's menu, the stand-in's
 * sessions; its polls and rating synced as the event opened), shows its Info tab: time, description, stream, speakers, links, files, tags and
 * locations; the stream and a link open their page in another app (the stream's copy button copies
 * it), a file is downloaded, a speaker opens the attendee, its rating poll row opens the poll.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1500dp")
class SessionInfoTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheSessionInfoAndOpensItsLinks() {
        val activity = openSessionFromSchedule(server, "Product demo", server.eventDay(1, "EEE, d MMM"))
        val time = "${server.eventDay(1, "EEE, d MMM")}, 10:00\u201311:00"
        val root = activity.window.decorView
        idleUntil { "Room B" in texts(root) && "Rate this session" in texts(root) }
        val shown = texts(root).filter { it.isNotEmpty() }
        assertEquals(
            listOf(time, "See it live", "Watch live", "Omar Haddad", "Slides online", "Agenda", "Keynote", "Room B", "Rate this session"),
            shown.filter { it in setOf(time, "See it live", "Watch live", "Omar Haddad", "Slides online", "Agenda", "Keynote", "Room B", "Rate this session") }
        )

        // The stream and a link open their page in another app; the stream's copy button copies it.
        find(root, TextView::class.java).first { it.text.toString() == "Watch live" }.performClick()
        val stream = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://live.example/demo", stream.action to stream.dataString)
        (find(root, TextView::class.java).first { it.text.toString() == "Watch live" }.parent as ViewGroup).getChildAt(1).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("https://live.example/demo", clipboard.primaryClip!!.getItemAt(0).text.toString())
        (find(root, TextView::class.java).first { it.text.toString() == "Slides online" }.parent as View).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://slides.example/demo", opened.action to opened.dataString)

        // A file is handed to the system's downloads.
        (find(root, TextView::class.java).first { it.text.toString() == "Agenda" }.parent as View).performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        idleUntil { downloads.requestCount == 1 }
        assertEquals("https://content.example/files/agenda.pdf", shadowOf(downloads.getRequest(0)).uri.toString())

        // A speaker opens the attendee.
        var row: View = find(root, TextView::class.java).first { it.text.toString() == "Omar Haddad" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleUntil { Flow.get(activity).history.top<Any>().javaClass.simpleName == "AttendeeKey" }
        assertEquals("AttendeeKey", Flow.get(activity).history.top<Any>().javaClass.simpleName)
        Flow.get(activity).goBack()
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Rate this session" && it.isShown } }

        // The rating poll the stand-in names for the session opens.
        find(root, TextView::class.java).first { it.text.toString() == "Rate this session" }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>().javaClass.simpleName == "PollViewKey" }
        assertEquals("PollViewKey", Flow.get(activity).history.top<Any>().javaClass.simpleName)
    }
}
