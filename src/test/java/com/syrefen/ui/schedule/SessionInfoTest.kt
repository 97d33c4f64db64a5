package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.find
import com.syrefen.stopApp
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.headers.ScheduleItemView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.maps.ui.MapKey
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import com.syrefen.ui.session.SessionKey
import com.syrefen.schedule.ModalScheduleType
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * D7: a session's screen, opened from its row in the schedule, shows its Info tab: time, description, speakers, links,
 * files, tags and locations; a link opens its page in another app, a file is downloaded, a location on a map
 * that map, a tag the schedule of that tag, a speaker the attendee.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h900dp")
class SessionInfoTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheSessionInfoAndOpensATagSchedule() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        insertRows(
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT", "<p>Welcome <b>all</b></p>", 1),
            "INSERT INTO tag VALUES (5, 101, 'en', 'Android', 0, 'VISIBLE_IN_SCHEDULE')",
            "INSERT INTO tag VALUES (6, 101, 'en', 'Hidden', 0, 'INVISIBLE_IN_SCHEDULE')",
            "INSERT INTO sessionTag VALUES (101, 1, 6, 0)",
            "INSERT INTO sessionTag VALUES (101, 1, 5, 1)",
            "INSERT INTO location VALUES (3, 101, 'en', 'Main Hall', 1, NULL, NULL, NULL)",
            "INSERT INTO sessionLocation VALUES (101, 1, 3, 0)",
            "INSERT INTO location VALUES (4, 101, 'en', 'Hall B', 2, 11, NULL, NULL)",
            "INSERT INTO speaker VALUES (2, 101, 'en', 'Omar', 'Haddad', 'Acme', 'CTO', NULL, 1, 0, NULL, NULL, NULL)",
            "INSERT INTO sessionSpeaker VALUES (101, 1, 2, 0)",
            "INSERT INTO sessionLocation VALUES (101, 1, 4, 1)",
            "INSERT INTO sessionAttachment VALUES (9, 101, 'en', 1, NULL, 'Slides online', NULL, 'https://slides.example/keynote', 1)",
            "INSERT INTO sessionAttachment VALUES (10, 101, 'en', 1, NULL, 'Agenda', 'application/pdf', 'https://content.example/files/agenda.pdf', 0)",
        )

        // The session opens from its row in the schedule.
        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        val root = activity.window.decorView
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Opening keynote" } }
        generateSequence<View>(find(root, TextView::class.java).first { it.text.toString() == "Opening keynote" }) { it.parent as? View }
            .first { it is ScheduleItemView }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is SessionKey }
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Main Hall" } }
        val shown = find(root, TextView::class.java).map { it.text.toString() }.filter { it.isNotEmpty() }
        assertEquals(
            listOf("Sun, 20 Dec, 09:30\u201310:30", "Welcome all", "Omar Haddad", "Acme, CTO", "Slides online", "Agenda", "Android", "Main Hall", "Hall B"),
            shown.dropWhile { !it.startsWith("Sun, 20 Dec") }.take(9)
        )
        // Settings 1 takes no questions: the Info tab stands alone, without a tab bar.
        assertTrue(shown.toString(), "Opening keynote" in shown)

        // A link opens its page in another app.
        (find(root, TextView::class.java).first { it.text.toString() == "Slides online" }.parent as View).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://slides.example/keynote", opened.action to opened.dataString)

        // A file is handed to the system's downloads.
        (find(root, TextView::class.java).first { it.text.toString() == "Agenda" }.parent as View).performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        idleUntil { downloads.requestCount == 1 }
        assertEquals("https://content.example/files/agenda.pdf", shadowOf(downloads.getRequest(0)).uri.toString())

        // A speaker opens the attendee.
        val list = find(root, RecyclerView::class.java).first { it.adapter?.itemCount == 8 }
        (0 until list.childCount).map(list::getChildAt)
            .first { row -> find(row, TextView::class.java).any { it.text.toString() == "Omar Haddad" } }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>().javaClass.simpleName == "AttendeeKey" }
        Flow.get(activity).goBack()
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Main Hall" && it.isShown } }

        // A location on a map opens that map (the last row, scrolled to).
        find(root, RecyclerView::class.java).first { it.adapter?.itemCount == 8 }.scrollToPosition(7)
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Hall B" } }
        (find(root, TextView::class.java).first { it.text.toString() == "Hall B" }.parent as View).performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is MapKey }
        assertEquals(MapKey(101, 11, "Hall B"), Flow.get(activity).history.top<Any>())
        Flow.get(activity).goBack()
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Android" } }

        (find(root, TextView::class.java).first { it.text.toString() == "Android" }.parent as View).performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is ModalScheduleScreen }
        assertEquals(ModalScheduleScreen(101, 5, ModalScheduleType.TAG), Flow.get(activity).history.top<Any>())
    }

    /** D7: a session's stream shows as a button that opens it, with a copy button; its rating poll row opens the poll. */
    @Test
    fun showsTheSessionStreamAndRating() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        insertRows(
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT", null, 1),
            "INSERT INTO sessionStream VALUES (4, 101, 1, 'Watch live', 'https://live.example/keynote', 1)",
            "INSERT INTO sessionRating VALUES (7, 101, 1, 0, 1797759000000)",
        )
        Flow.get(activity).set(SessionKey(101, 1, "Opening keynote"))
        val root = activity.window.decorView
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Rate this session" } }
        val shown = find(root, TextView::class.java).map { it.text.toString() }
        assertEquals(listOf("Watch live", "Rate this session"), shown.filter { it == "Watch live" || it == "Rate this session" })

        find(root, TextView::class.java).first { it.text.toString() == "Watch live" }.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://live.example/keynote", opened.action to opened.dataString)
        (find(root, TextView::class.java).first { it.text.toString() == "Watch live" }.parent as ViewGroup).getChildAt(1).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("https://live.example/keynote", clipboard.primaryClip!!.getItemAt(0).text.toString())

        find(root, TextView::class.java).first { it.text.toString() == "Rate this session" }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>().javaClass.simpleName == "PollViewKey" }
        assertEquals("PollViewKey", Flow.get(activity).history.top<Any>().javaClass.simpleName)
    }
}
