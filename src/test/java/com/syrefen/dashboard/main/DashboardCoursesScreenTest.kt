package com.syrefen.dashboard.main

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.courses.CoursesKey
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.openEvent101SignedIn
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J6: the dashboard's courses block shows the signed-in attendee's courses with their progress;
 * its header opens the event's courses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardCoursesScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheAttendeesCourses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        Flow.get(activity).set(DashboardKey("Home"))

        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Onboarding" } }
        val texts = nodes.mapNotNull { it.text() }
        assertEquals(listOf("My courses", "Onboarding", "0 of 2", "0%"), texts.filter { it in setOf("My courses", "Onboarding", "0 of 2", "0%") })

        nodes.click("My courses")
        idleUntil { Flow.get(activity).history.top<Any>() is CoursesKey }
        assertTrue(Flow.get(activity).history.top<Any>() is CoursesKey)
    }
}
