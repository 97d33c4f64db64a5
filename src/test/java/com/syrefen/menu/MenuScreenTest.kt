package com.syrefen.menu

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.AppState
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.scrollMenuTo
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.screenTexts
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import flow.Flow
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
 * B8: the dashboard's menu button opens the side menu of the event, whose cells are built from the
 * event's content on the stand-in; its exit cell (the event's own title of it) leaves the event for
 * the events list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun menuShowsTheCellsOfTheCurrentEvent() {
        val activity = openEvent101FromStart(server).get()
        openMenu(activity)
        val top = screenTexts(activity) { "Venue" in it }
        scrollMenuTo(activity, "Sign out")

        val texts = top + screenTexts(activity) { "Sign out" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Programme", "Venue", "Sign out")))

        tap(activity.window.decorView, "Sign out")
        idleUntil { Flow.get(activity).history.top<Any>() is EventListScreen }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is EventListScreen)
        assertEquals(-1L, GlobalContext.get().get<AppState>().eventId)
    }
}
