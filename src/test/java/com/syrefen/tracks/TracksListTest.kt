package com.syrefen.tracks

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.tracks.list.OfflineState
import com.syrefen.tracks.list.TrackGroup
import com.syrefen.tracks.list.TrackListItem
import com.syrefen.tracks.list.TracksLoadedState
import com.syrefen.tracks.list.TracksViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K4: the "my tracks" view model of the app's Koin asks for sign-in while the call is refused,
 * then after sign-in shows the attendee's tracks grouped in progress / not started / completed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TracksListTest {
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
    fun showsTheTracksGroupedByStatusAfterSignIn() {
        openEvent101()
        val viewModel = GlobalContext.get().get<TracksViewModel> { parametersOf(101L) }
        idleUntil { viewModel.state.value == OfflineState }
        assertEquals(OfflineState, viewModel.state.value)

        signInAsAnna(server)
        viewModel.reload()
        idleUntil { viewModel.state.value is TracksLoadedState }

        fun item(id: Long, name: String, done: Int, total: Int) =
            TrackListItem(id, "https://content.example/tracks/$id-s.png", name, done, total, false, false)
        assertEquals(
            TracksLoadedState(listOf(
                TrackGroup(arrayListOf(item(21, "Newcomers", 1, 4)), R.string.tracks_group_in_progress),
                TrackGroup(arrayListOf(item(23, "Speaker skills", 0, 5)), R.string.tracks_group_not_started),
                TrackGroup(arrayListOf(item(22, "Mobile developer", 3, 3)), R.string.tracks_group_completed),
            )),
            viewModel.state.value
        )
    }
}
