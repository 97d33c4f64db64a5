package com.syrefen.tasks

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K1: the my tasks screen, opened from the event's menu once Anna has opened the event, shows the signed-in attendee's tasks under the
 * Active tab, each with its status tag; a row's info icon tells the course the task belongs to; the
 * Passed tab shows that none is done yet.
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
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tasks")

        val shown = nodesUntil(activity) { nodes ->
            layOutCompose(activity.window.decorView)
            nodes.any { it.text() == "Share your project link" }
        }
        assertEquals(
            listOf("My tasks", "Active", "Passed", "Write a session summary", "New", "Share your project link", "New"),
            shown.mapNotNull { it.text() },
        )

        // The first row's info icon: the clickable inside the clickable card.
        shown.first { SemanticsActions.OnClick in it.config && it.parent?.config?.contains(SemanticsActions.OnClick) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val disclaimer = "This task belongs to Android basics. It counts once you are registered there."
        val dialog = nodesUntil(activity) { nodes -> nodes.any { it.text() == disclaimer } }
        assertTrue(dialog.any { it.text() == disclaimer })
        dialog.click("OK")

        shown.click("Passed")
        val passed = nodesUntil(activity) { nodes ->
            layOutCompose(activity.window.decorView)
            nodes.any { it.text() == "You have not passed any tasks yet." }
        }
        assertTrue(passed.any { it.text() == "You have not passed any tasks yet." })
    }
}
