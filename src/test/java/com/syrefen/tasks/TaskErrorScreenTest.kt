package com.syrefen.tasks

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.notifications.pushAndTap
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.details.TaskKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The API error of a Compose screen reads as an error: with event 101 opened as Anna from the start,
 * a task push for a task that the stand-in does not hold (it answers 404), tapped, opens the task's
 * screen, which says that something went wrong.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskErrorScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aTaskTheServerDoesNotHoldShowsTheErrorText() {
        val app = openEvent101FromStart(server)
        app.newIntent(pushAndTap("id" to "k9", "type" to "task", "title" to "A removed task", "taskId" to "999"))
        idleUntil { Flow.get(app.get()).history.top<Any>() is TaskKey }
        val error = "Something went wrong. Please try again later."
        assertTrue(nodesUntil(app.get()) { nodes -> nodes.any { it.text() == error } }.any { it.text() == error })
    }
}
