package com.syrefen.tracks.dashboard

import android.content.Context
import com.syrefen.dashboard.DashboardScope
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsKey
import com.syrefen.tracks.list.TrackListItem
import flow.Flow
import kotlinx.coroutines.coroutineScope

/** Shown until the first tracks arrive. */
internal object TracksIdleState : DashboardResult()

/** The attendee has no tracks: the block is hidden. */
internal object TracksEmptyState : DashboardResult()

/** The dashboard block's names for the view model's states. */
internal typealias DashboardTracksBlockTracks = TracksLoadedState
internal typealias DashboardTracksBlockIdle = TracksIdleState
internal typealias DashboardTracksBlockEmpty = DashboardFailure
typealias TracksBlockViewModel = DashboardTracksViewModel

/** The block's header: the event's tracks screen. */
fun DashboardTracksViewModel.openTracks(context: Context, eventId: Long) =
    OpenTracksAction(this, context, eventId).invoke()

/** A track's card: the track's steps, opened from the dashboard. */
fun DashboardTracksViewModel.openTrack(context: Context, track: TrackListItem) =
    Flow.get(context).set(TrackDetailsKey(track.id, TrackSource.DASHBOARD))

/** The retry of a failed block: loads the tracks again. */
fun DashboardTracksViewModel.retry() = RefreshTracksAction(this).invoke()

/** Reloads the tracks at each refresh of the dashboard, while the block is shown. */
suspend fun DashboardTracksViewModel.bind(scope: DashboardScope) = coroutineScope {
    DashboardTracksBlockCollector(scope, this@bind).collect(this)
}

/** Opens the tracks screen under the title of the event's tracks component. */
internal suspend fun Context.openTracksScreen(menuTitle: String?) = coroutineScope {
    OpenTracksAction(this@openTracksScreen, menuTitle).run(this)
}
