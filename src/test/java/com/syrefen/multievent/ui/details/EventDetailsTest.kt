package com.syrefen.multievent.ui.details

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.startAtEventsList
import com.syrefen.multievent.organiser
import com.syrefen.tasks.idleUntil
import com.syrefen.web.WebKey
import com.syrefen.multievent.ui.list.EventListScreen
import org.robolectric.Shadows.shadowOf
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B7: a tap on an event of the list (reached from a first start) opens its details, loaded from what
 * the list stored: title, place, description and its buttons (open; register while registration runs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventDetailsTest {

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
    fun tapOnAnEventShowsItsDetails() {
        val activity = startAtEventsList().get()
        openDetailsOf(activity)
        val texts = screenTexts(activity) { "Two days of talks and workshops." in it }
        assertTrue(Flow.get(activity).history.top<Any>() is EventDetailsScreen)
        assertEquals(
            listOf("Tech Forum 2026", "Main Hall, Riverside Centre", "Two days of talks and workshops.", "Open", "Register"),
            texts.takeLast(5)
        )
    }

    /**
     * B7's other buttons: Register opens the event's registration link as a web page; an event that
     * this version of the app cannot open (not ready for it, no registration) offers "Update the app",
     * which opens the app's page in the store.
     */
    @Test
    fun registerOpensTheLinkAndUpdateTheStore() {
        organiser(server, "POST", "installations/00000000-0000-0000-0000-000000000000/events",
            """{"id": 105, "uuid": "7d3c1f6e-0105-4a52-9f4e-5b0d2c1a0105", "publicId": "NEXT28", "title": "Next Gen 2028", "place": "Pier 1", "status": "active", "startDate": "2028-05-01T09:00:00.000Z", "endDate": "2028-05-01T18:00:00.000Z", "registrationState": "unavailable", "readyState": "notReady"}""")
        val activity = startAtEventsList().get()
        openDetailsOf(activity)
        tap(activity.window.decorView, "Register")
        idleUntil { Flow.get(activity).history.top<Any>() is WebKey }
        val web = Flow.get(activity).history.top<WebKey>()
        assertEquals(listOf("https://content.example/content/101/register.html", "Register"), listOf(web.url, web.config.title))

        // Back leaves the page for the details, the events list beneath them.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { Flow.get(activity).history.top<Any>() is EventDetailsScreen }
        assertEquals(listOf(EventDetailsScreen::class.java, EventListScreen::class.java), Flow.get(activity).history.map { it.javaClass })
        activity.onBackPressedDispatcher.onBackPressed()
        screenTexts(activity) { "Next Gen 2028" in it }
        tap(activity.window.decorView, "Next Gen 2028")
        screenTexts(activity) { "Update the app" in it }
        tap(activity.window.decorView, "Update the app")
        assertEquals("market://details?id=com.syrefen", shadowOf(activity.application).nextStartedActivity.dataString)
    }
}
