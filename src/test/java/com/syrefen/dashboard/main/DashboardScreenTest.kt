package com.syrefen.dashboard.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B9: a signed-in attendee opening the event from the events list (its details' Open button)
 * reaches the event's dashboard, which shows its title and the rating block's score and position
 * from the server (B10), a tap on an item without a link opening nothing; pulling it down shows the score the server has now; the attendee's card
 * opens the profile editor. Opened with no connection, it shows its error, whose retry loads it once the
 * server answers; left and opened again, it asks the server again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /** A finger pulling the screen down from its upper part, as a pull to refresh. */
    private fun pullDown(root: View) {
        fun compose(view: View): View? = view.takeIf { it is ViewRootForTest }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { compose(group.getChildAt(it)) } }
        val view = compose(root)!!
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        fun touch(action: Int, step: Int) =
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, view.height / 4f + step * 20f, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, 20)
    }

    @Test
    fun openingAnEventShowsItsDashboard() {
        val activity = openEvent101FromStart(server).get()

        idleUntil { nodesUntil(activity) { true }.any { it.text() == "120" } }
        val texts = nodesUntil(activity) { true }.mapNotNull { it.text() }
        assertTrue(Flow.get(activity).history.top<Any>() is DashboardKey)
        assertEquals(listOf("Home", "120", "points", "3", "place in the rating"), texts.filter { it in setOf("Home", "120", "points", "3", "place in the rating") })

        // B10: the stand-in's rating items carry no link: a tap on one opens nothing and breaks nothing.
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        nodesUntil(activity) { true }.click("120")
        nodesUntil(activity) { true }
        assertEquals(listOf(true, listOf<Throwable>()), listOf(Flow.get(activity).history.top<Any>() is DashboardKey, crashes))

        // B9 refresh: the organiser changes the rating meanwhile; a pull shows the new one.
        organiser(server, "PUT", "events/101/dashboard/rating", """{"score": 150, "rating": 2}""")
        pullDown(activity.window.decorView)
        idleUntil { nodesUntil(activity) { true }.any { it.text() == "150" } }
        val pulled = nodesUntil(activity) { true }.mapNotNull { it.text() }
        assertEquals(listOf("150", "2"), pulled.filter { it in setOf("120", "150", "2", "3") })

        // The attendee's card opens the profile editor of the event.
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "anna.berg@mail.example" } }.click("anna.berg@mail.example")
        idleUntil { Flow.get(activity).history.top<Any>() is EditProfileKey }
        assertEquals(101L, (Flow.get(activity).history.top<Any>() as EditProfileKey).eventId)
    }

    @Test
    fun anErrorIsRetriedAndTheDashboardRefreshedOnReturn() {
        openEvent101FromStart(server).pause().stop().destroy()
        // A later start with no connection: the dashboard shows its error with a retry.
        lateinit var app: ActivityController<MainActivity>
        var shown = emptyList<SemanticsNode>()
        server.unreachable {
            app = Robolectric.buildActivity(MainActivity::class.java).setup()
            shown = nodesUntil(app.get()) { nodes -> nodes.any { it.text() == "Error" } }
        }
        assertTrue(shown.mapNotNull { it.text() }.toString(), shown.any { it.text() == "Error" })
        // Back, the retry loads the blocks.
        shown.last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val loaded = nodesUntil(app.get()) { nodes -> nodes.any { it.text() == "120" } }
        assertTrue(loaded.mapNotNull { it.text() }.toString(), loaded.any { it.text() == "120" })
        val gets = { server.requests().count { it.startsWith("GET /dashboard ") } }
        val before = gets()
        // Left and opened again, the dashboard asks the server again.
        app.pause().stop().restart().start().resume()
        idleUntil { gets() > before }
        assertEquals(listOf(before + 1, true), listOf(gets(), nodesUntil(app.get()) { true }.any { it.text() == "120" }))
    }
}
