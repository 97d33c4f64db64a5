package com.syrefen.tasks

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K2/K3: a task sent for review (from my tasks, opened from the event's menu) shows, once the organiser has reviewed the
 * submission sent, the review's score and feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskReviewScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aReviewedTaskShowsTheOrganisersScoreAndFeedback() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tasks")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Share your project link" } }.click("Share your project link")
        sendTask(activity, "https://example.org/anna")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "In review" } }.click("Continue")

        // The organiser reviews the submission sent: the task, passed now, shows the review.
        organiser(server, "PUT", "tasks/302/attendees/1/review",
            """{"status": "Completed", "score": 4, "feedback": {"comment": "Nice project, add a readme."}}""")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Passed" } }.click("Passed")
        nodesUntil(activity) { nodes ->
            layOutCompose(activity.window.decorView)
            nodes.any { it.text() == "Share your project link" }
        }.click("Share your project link")
        val result = nodesUntil(activity) { nodes -> nodes.any { it.text() == "4 / 5" } }
        assertTrue(result.mapNotNull { it.text() }.toString(), result.any { it.text() == "Nice project, add a readme." })
    }
}
