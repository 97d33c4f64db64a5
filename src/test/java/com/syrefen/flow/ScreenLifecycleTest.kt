package com.syrefen.flow

import androidx.lifecycle.Lifecycle
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.compose.ComposeScreenView
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.list.TasksKey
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
 * A2: a screen shown by the screen host is resumed (its resume effects, such as the tasks list's
 * refetch, run), and paused again when another screen replaces it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScreenLifecycleTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun theShownScreenIsResumed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(TasksKey("My tasks"))
        idleUntil { find(activity.window.decorView, ComposeScreenView::class.java).isNotEmpty() }
        val tasks = find(activity.window.decorView, ComposeScreenView::class.java).single()
        assertEquals(Lifecycle.State.RESUMED, tasks.lifecycle.currentState)

        Flow.get(activity).set(TasksKey("Other tasks"))
        idleUntil { tasks.lifecycle.currentState < Lifecycle.State.RESUMED }
        assertTrue(tasks.lifecycle.currentState < Lifecycle.State.RESUMED)
    }
}
