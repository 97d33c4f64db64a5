package com.syrefen.tasks

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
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
 * K1: the my tasks screen, opened by its Flow key, shows the signed-in attendee's tasks under the
 * Active tab; the Passed tab shows that none is done yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TasksScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheActiveAndPassedTasks() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInAsAnna(server)
        Flow.get(activity).set(TasksKey("My tasks"))

        val shown = nodesUntil(activity) { nodes ->
            layOutCompose(activity.window.decorView)
            nodes.any { it.text() == "Share your project link" }
        }
        assertEquals(
            listOf("My tasks", "Active", "Passed", "Write a session summary", "Android basics", "Share your project link", "Newcomers"),
            shown.mapNotNull { it.text() },
        )

        shown.click("Passed")
        val passed = nodesUntil(activity) { nodes ->
            layOutCompose(activity.window.decorView)
            nodes.any { it.text() == "You have not passed any tasks yet." }
        }
        assertTrue(passed.any { it.text() == "You have not passed any tasks yet." })
    }
}
