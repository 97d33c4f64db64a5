package com.syrefen.tracks

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K4: the my tracks screen, opened from the event's menu once Anna has opened the event, shows the signed-in attendee's tracks from the
 * server, grouped by status, each with its progress through the steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TracksScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheTracksGroupedByStatus() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tracks")
        val texts = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Mobile developer" } }.mapNotNull { it.text() }
        assertEquals(
            listOf("My tracks", "In progress", "Newcomers", "1 of 4 steps", "Not started", "Speaker skills", "0 of 2 steps",
                "Completed", "Mobile developer", "1 of 1 steps"),
            texts.dropWhile { it != "My tracks" }.filter { it != "\u2190" },
        )
    }
}
