/*
 * Drives the whole app under Robolectric against a StandInServer that the class's JUnit rule
 * starts once for all tests, with tearDownApp after each test. The test opens event 101 as a
 * signed-in attendee and waits until the dashboard's semantics nodes show the course title. It
 * checks the courses block's texts and their order, then taps the course card and waits for the
 * course page to be on top.
 */
package com.syrefen.dashboard.main

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.texts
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
 * J6: once Anna opened event 101 from the start and signed in, its dashboard (Home) shows her
 * courses block with each course's progress; a course's card opens the course's page.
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
        val activity = openEvent101AsAnna(server)

        // nodesUntil keeps reading the semantics tree until the course title appears, so the block
        // has loaded.
        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Onboarding" } }
        val texts = nodes.mapNotNull { it.text() }
        // filter keeps screen order, so this checks both that the four texts appear and that
        // heading, title, stage count and percentage come in that order.
        assertEquals(listOf("My courses", "Onboarding", "0 of 2", "0%"), texts.filter { it in setOf("My courses", "Onboarding", "0 of 2", "0%") })

        nodes.click("Onboarding")
        val root = activity.window.decorView
        // Navigation is asynchronous, so the test waits for both a QuestKey on top of the Flow
        // history and the page's text before asserting.
        idleUntil { Flow.get(activity).history.top<Any>() is QuestKey && "Welcome" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Onboarding", "Get to know the event", "Welcome")))
    }
}
