/*
 * Checks that a screen hosted in a ComposeScreenView follows the host's lifecycle. It opens My
 * tasks, waits for TasksKey on top of the Flow history and expects the view to be RESUMED. After
 * Polls replaces it, that same view must drop below RESUMED.
 */
package com.syrefen.flow

import androidx.lifecycle.Lifecycle
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.compose.ComposeScreenView
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.tasks.list.TasksKey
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
 * A2: a screen opened from event 101's menu is resumed (its resume effects, such as the tasks list's
 * refetch, run), and paused again when another screen replaces it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ResumedScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun theShownScreenIsResumed() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tasks")
        idleUntil { Flow.get(activity).history.top<Any>() is TasksKey }
        // single() fails unless exactly one such view is shown; the reference is kept so the old
        // view is checked after Polls.
        val tasks = find(activity.window.decorView, ComposeScreenView::class.java).single()
        assertEquals(Lifecycle.State.RESUMED, tasks.lifecycle.currentState)

        openFromMenu(activity, "Polls")
        // States compare by enum order, so STARTED, CREATED and DESTROYED all pass.
        idleUntil { tasks.lifecycle.currentState < Lifecycle.State.RESUMED }
        assertTrue(tasks.lifecycle.currentState < Lifecycle.State.RESUMED)
    }
}
