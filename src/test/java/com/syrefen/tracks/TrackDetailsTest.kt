package com.syrefen.tracks

import com.syrefen.stopApp
import analytics.AnalyticsDispatcher
import analytics.AppMetricaReporter
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Track
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.tracks.details.TrackCoverSection
import com.syrefen.tracks.details.TrackDetailsArgs
import com.syrefen.tracks.details.TrackPreviewSection
import com.syrefen.tracks.details.TrackViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K5: the track screen's view model of the app's Koin asks for sign-in without an attendee, then
 * shows the track's steps with the ones the attendee has done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TrackDetailsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheStepsOfATrack() {
        openEvent101()
        // AppMetrica is not activated without the app's keys: its tracker would throw on events.
        GlobalContext.get().get<AnalyticsDispatcher>().listeners.removeAll { it is AppMetricaReporter }
        val viewModel = GlobalContext.get().get<TrackViewModel> { parametersOf(TrackDetailsArgs(21, TrackSource.MY)) }
        idleUntil { viewModel.state.value == TrackPreviewSection }
        assertEquals(TrackPreviewSection, viewModel.state.value)

        signInAsAnna(server)
        viewModel.onRefreshClick()
        idleUntil { viewModel.state.value is TrackCoverSection }
        val track = (viewModel.state.value as TrackCoverSection).track
        assertEquals("Newcomers", track.name)
        assertEquals(
            listOf(Track.Step.Status.Completed, Track.Step.Status.NotStarted, Track.Step.Status.NotStarted, Track.Step.Status.NotStarted),
            track.steps.map { it.status },
        )
        assertEquals(Track.Step.Content.Course(12), track.steps[1].content)
    }
}
