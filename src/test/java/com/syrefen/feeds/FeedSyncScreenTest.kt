package com.syrefen.feeds

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import com.syrefen.tap
import com.syrefen.screenTexts
import database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * I1: the app's foreground sync (AppStateListener starts the feeds service) keeps the dates of the
 * themes of the event's feeds; a theme with posts written since is marked at the next foreground,
 * and the feed's themes list shows it marked until it is read, which the server records.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedSyncScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun dates(): List<String> {
        val rows = ArrayList<String>()
        GlobalContext.get().get<AppDatabase>().driver.executeQuery(null,
            "SELECT themeId, badge FROM feedDate WHERE eventId = 101 AND feedId = 21 ORDER BY themeId", { cursor ->
                while (cursor.next().value) rows.add("${cursor.getLong(0)}|${cursor.getLong(1)}")
                app.cash.sqldelight.db.QueryResult.Unit
            }, 0)
        return rows
    }

    @Test
    fun theForegroundSyncKeepsTheDatesAndMarksAThemeWithNewPosts() {
        val controller = openEvent101FromStart(server)
        idleUntil { dates().size == 2 }
        assertEquals(listOf("211|0", "212|0"), dates())

        // Omar posts in Open talk while the app is in the background; back in the foreground it syncs.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        organiser(server, "POST", "feeds/21/themes/212/posts-by/2", """{"text": "Anyone at the workshop?"}""")
        controller.start().resume()
        idleUntil { "212|1" in dates() }
        assertEquals(listOf("211|0", "212|1"), dates())

        val activity = controller.get()
        openFromMenu(activity, "News")
        val root = activity.window.decorView
        idleUntil { "Open talk" in texts(root) }
        fun marked(theme: String) =
            (find(root, TextView::class.java).first { it.text.toString() == theme }.parent as View).findViewById<View>(R.id.listItemThemeUnread)!!.isShown
        assertEquals(listOf(false, true), listOf(marked("Announcements"), marked("Open talk")))

        // Open talk read (its posts shown, then back to the themes): the server has the read, and the mark goes.
        tap(root, "Open talk")
        screenTexts(activity) { "Anyone at the workshop?" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { "212|0" in dates() && "Open talk" in texts(root) && !marked("Open talk") }
        assertEquals(listOf("211|0", "212|0"), dates())
        assertEquals(listOf(false, false), listOf(marked("Announcements"), marked("Open talk")))
        val anna = server.stateList("profiles").first { it["eventId"].toString() == "101" && it["attendeeId"].toString() == "1" }
        assertTrue(anna.toString(), anna["feedReads"]?.toString().orEmpty().contains("\"21/212\""))
    }
}
