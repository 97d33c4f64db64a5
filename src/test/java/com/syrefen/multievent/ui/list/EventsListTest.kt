package com.syrefen.multievent.ui.list

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.texts
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.search.SearchScreen
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B4: the list of events of this installation, from the server, past events first; B5: the
 * search over them. Both opened by their Flow keys in the activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventsListTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    @Test
    fun listsTheInstallationsEventsPastFirst() {
        val activity = start()
        Flow.get(activity).set(EventListScreen())

        val texts = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(texts.toString(), "Design Week 2025" in texts && "Tech Forum 2026" in texts)
        assertTrue(texts.indexOf("Design Week 2025") < texts.indexOf("Tech Forum 2026"))
        assertTrue("Main Hall, Riverside Centre" in texts)
    }

    @Test
    fun searchFindsTheEventsByTitle() {
        val activity = start()
        Flow.get(activity).set(SearchScreen())
        screenTexts(activity) { it.isNotEmpty() }

        activity.findViewById<TextView>(com.syrefen.R.id.events_search_query)!!.text = "forum"
        val texts = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(texts.toString(), "Tech Forum 2026" in texts)
        assertEquals(false, "Design Week 2025" in texts)
    }
}
