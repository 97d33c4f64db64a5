/*
 * Reloads the dashboard's track list and publishes each step into vm.tracks, the state flow shared
 * with the UI. The action casts its listener to the view model and launches on the IO dispatcher
 * inside vm.cache.execute. It then marks the state as refreshing, fetches and maps the tracks, and
 * sets a loaded, empty or failure state.
 */
package com.syrefen.tracks.dashboard

import androidx.lifecycle.viewModelScope
import com.syrefen.tracks.list.TrackListItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Reloads the tracks on the IO dispatcher. A loaded list stays visible
 * while refreshing and is kept when the reload fails.
 */
internal class RefreshTracksAction(private val owner: DashboardListener) : () -> Unit {

    override fun invoke() {
        // The owner must be a DashboardTracksViewModel; any other listener makes this cast throw.
        val vm = owner as DashboardTracksViewModel
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.cache.execute {
                try {
                    // An empty state stays as it is, while an idle or failure state becomes idle,
                    // so an old error is cleared while the reload runs.
                    vm.tracks.update { current ->
                        when (current) {
                            // Keep the current items on screen, flagged as refreshing
                            is TracksLoadedState -> current.copy(refreshing = true)
                            is TracksEmptyState -> current
                            else -> TracksIdleState
                        }
                    }
                    val freshItems = vm.api.getTracks()
                    val fresh = freshItems.map { item ->
                        TrackListItem(
                            id = item.id,
                            coverImageUrl = item.coverThumbnailUrl,
                            name = item.name,
                            completedSteps = item.completedSteps,
                            totalSteps = item.totalSteps,
                            showEdit = item.viewInAdminMode,
                            offline = false,
                        )
                    }
                    // Three fetched tracks give TracksLoadedState with those three items and
                    // refreshing false; zero tracks give TracksEmptyState.
                    vm.tracks.value = if (fresh.isEmpty()) TracksEmptyState else TracksLoadedState(fresh, false)
                } catch (c: CancellationException) {
                    // Rethrown so that a cancelled scope ends the coroutine instead of being shown
                    // as a failure.
                    throw c
                } catch (t: Throwable) {
                    // Keep loaded items and stop refreshing; otherwise show the failure
                    vm.tracks.update { current ->
                        if (current is TracksLoadedState) {
                            // A failed reload leaves the previously loaded items on screen and
                            // only clears the refreshing flag.
                            current.copy(refreshing = false)
                        } else {
                            DashboardFailure(t)
                        }
                    }
                }
            }
        }
    }
}
