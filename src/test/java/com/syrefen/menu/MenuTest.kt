package com.syrefen.menu

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.textViews
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.multievent.ui.details.SetCurrentEventAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
 * B8: the side menu of the current event, opened by its Flow key, shows the cells built from the
 * event's content (here the event's own title of the exit cell).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuTest {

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
    fun menuShowsTheCellsOfTheCurrentEvent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The event's content is loaded and the event made current, as its details' open button does.
        val event = EventModel(activity, 101L)
        runBlocking(Dispatchers.IO) { LoadEventAction(event)() }
        runBlocking { SetCurrentEventAction(event)() }
        Flow.get(activity).set(MenuScreen())

        val texts = screenTexts(activity) { "Sign out" in it }
        assertTrue(texts.toString(), "Sign out" in texts)
    }
}
