package com.syrefen.tracks

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.tracks.list.TracksKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K5: a track tapped in the my tracks list opens its screen with its steps from the server, the
 * ones the attendee has done marked completed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TrackDetailsScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aTrackShowsItsSteps() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInAsAnna(server)
        Flow.get(activity).set(TracksKey("My tracks"))
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Newcomers" } }.click("Newcomers")

        val texts = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Meet people" } }.mapNotNull { it.text() }
        assertEquals(
            listOf("Newcomers", "First steps at the event: four short courses.", "1 / 4", "Welcome", "Completed",
                "The venue", "Not started", "The app", "Not started", "Meet people", "Not started"),
            texts.dropWhile { it != "Newcomers" }.filter { it != "\u2190" },
        )
    }
}
