package com.syrefen.multievent.ui.details

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.startAtEventsList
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
}
