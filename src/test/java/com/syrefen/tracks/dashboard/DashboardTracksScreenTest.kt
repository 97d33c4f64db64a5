package com.syrefen.tracks.dashboard

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tracks.details.TrackDetailsKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K6: the dashboard of the event Anna opened shows, in its tracks block, her tracks with their
 * progress; a track's card opens its steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardTracksScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheAttendeesTracks() {
        val activity = openEvent101AsAnna(server)

        // nodesUntil returns only once some node reads "Newcomers", so the tracks block has loaded
        // before any text is checked.
        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Newcomers" } }
        val shown = setOf("My tracks", "Newcomers", "1 of 4", "25%")
        // Keeping just the expected texts, in node order, demands that each appears exactly once
        // and in this order, whatever else the dashboard shows.
        assertEquals(shown.toList(), nodes.mapNotNull { it.text() }.filter { it in shown })

        nodes.click("Newcomers")
        idleUntil { Flow.get(activity).history.top<Any>() is TrackDetailsKey }
        assertEquals(21L, Flow.get(activity).history.top<TrackDetailsKey>().trackId)
    }
}
