package com.syrefen.ui.schedule

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.tasks.idleUntil
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D5: the schedule of one tag and of one location, opened from a session's Info tab (the session
 * reached from the schedule of event 101's menu, the stand-in's sessions): the name over that tag's
 * or location's sessions in time order, Anna's favourites (synced from the server) starred.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h900dp")
class ModalScheduleTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheSessionsOfATagAndOfALocation() {
        val activity = openSessionFromSchedule(server)
        val root = activity.window.decorView
        screenTexts(activity) { "Main Hall" in it && "Keynote" in it }

        tap(root, "Keynote")
        idleUntil { Flow.get(activity).history.top<Any>() is ModalScheduleScreen }
        assertEquals(ModalScheduleScreen(101, 1, ModalScheduleType.TAG), Flow.get(activity).history.top<Any>())
        val byTag = screenTexts(activity) { texts -> texts.any { it.endsWith("Product demo") } }
        assertEquals(listOf("Keynote", "09:30\u201310:30  Opening keynote \u2605"), byTag.dropWhile { it != "Keynote" }.take(2))
        assertEquals(1, byTag.count { it.endsWith("Product demo") })

        Flow.get(activity).goBack()
        screenTexts(activity) { "Main Hall" in it }
        tap(root, "Main Hall")
        idleUntil { Flow.get(activity).history.top<Any>() is ModalScheduleScreen }
        val byLocation = screenTexts(activity) { texts -> texts.any { it.endsWith("Lunch") } }
        assertEquals(listOf("Main Hall", "09:30\u201310:30  Opening keynote \u2605", "12:00\u201313:00  Lunch"), byLocation.dropWhile { it != "Main Hall" }.take(3))
    }
}
