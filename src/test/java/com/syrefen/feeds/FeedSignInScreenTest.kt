/*
 * Walks a visitor through sign-in from a feed that only signed-in attendees may read. Before the
 * app starts, the organiser calls make event 101 open without a profile and feed 21 signed-in
 * only. The test then goes from the events list to the dashboard and the menu's News, and checks
 * the feed's sign-in prompt. It follows the sign-in screens by view id, reads the PIN from the
 * last message the server sent, and waits for the feed to list its themes.
 */
package com.syrefen.feeds

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.organiser
import com.syrefen.multievent.startAtEventsList
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * I2: in an event that opens without a sign-in, a feed of signed-in attendees (the menu's News)
 * opens on its sign-in prompt; its button leads through the sign-in screens (the last name, the
 * attendee, the PIN the stand-in sent) back to the feed, which then shows its themes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedSignInScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun theNewsCellAsksForASignInAndShowsTheFeedOnceSignedIn() {
        // The organiser opens the event to visitors, and its News to signed-in attendees only.
        organiser(server, "PUT", "events/101/profile", """{"required": false}""")
        // Both PUTs come before startAtEventsList, so the event and the feed already have these
        // settings on the app's first load.
        organiser(server, "PUT", "feeds/21/access", """{"signedInOnly": true}""")
        val activity = startAtEventsList().get()
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        openDetailsOf(activity)
        tap(root, "Open")
        // The tap on Open takes effect only as the looper runs, so the menu is opened once the
        // dashboard key tops the Flow history.
        idleUntil { flow.history.top<Any>() is DashboardKey }
        openFromMenu(activity, "News")
        val prompt = screenTexts(activity) { "Sign in to see the feed" in it }
        // The prompt belongs to the feed screen itself: FeedScreen must already be on top while it
        // shows.
        assertTrue(prompt.toString(), flow.history.top<Any>() is FeedScreen && "Sign in to see the feed" in prompt)

        tap(root, "Sign in")
        // Every view is polled with idleUntil before its !!, because each sign-in screen appears
        // only after the looper runs.
        idleUntil { activity.findViewById<View>(R.id.auth_root_sign_up) != null }
        activity.findViewById<View>(R.id.auth_root_sign_up)!!.performClick()
        idleUntil { activity.findViewById<EditText>(R.id.auth_select_method_last_name) != null }
        activity.findViewById<EditText>(R.id.auth_select_method_last_name)!!.setText("Berg")
        activity.findViewById<View>(R.id.auth_select_method_continue)!!.performClick()
        // A lambda, so each call looks the list up afresh rather than holding a view caught before
        // the attendees loaded.
        val list = { activity.findViewById<RecyclerView>(R.id.auth_attendees_list) }
        idleUntil { list()?.let { texts(it).any { "Anna" in it } } == true }
        // Only attached children are searched, so the row with the name must be laid out.
        list()!!.let { l -> (0 until l.childCount).map(l::getChildAt).first { row -> texts(row).any { "Anna" in it } } }.performClick()
        // The PIN is the text after the first ": " of the newest message; "Code: 4821" would give
        // "4821".
        idleUntil { server.messagesTo("anna.berg@mail.example").isNotEmpty() && activity.findViewById<View>(R.id.editText) != null }
        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))

        // No button is pressed after the PIN is entered. The test waits until FeedScreen is on top
        // and the themes show, and the texts become the assertion message.
        val feed = screenTexts(activity) { flow.history.top<Any>() is FeedScreen && "Open talk" in it }
        assertTrue(feed.toString(), flow.history.top<Any>() is FeedScreen && feed.containsAll(listOf("Announcements", "Open talk")))
    }
}
