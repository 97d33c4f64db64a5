package com.syrefen.tracks.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import com.syrefen.compose.PullToRefreshBox
import com.syrefen.tasks.list.TasksStateRenderer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.R

/**
 * The my tracks list: a bar with the title (and a back button unless opened from the menu), then
 * the groups of track cards, or the loading, empty, sign-in and error states.
 */
@Composable
internal fun TracksScreen(
    state: TracksViewState,
    title: String,
    openedFromMenu: Boolean,
    onRefresh: () -> Unit,
    onReload: () -> Unit,
    onAuthorizeClick: () -> Unit,
    onTrackClick: (Long) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().padding(8.dp)) {
            if (!openedFromMenu) {
                TextButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart)) { Text("\u2190") }
            }
            Text(title, modifier = Modifier.align(Alignment.Center))
        }
        // The states as the tasks list draws them (kind 1): onReload refreshes the empty list and
        // retries after an error, onAuthorizeClick signs in.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            TasksStateRenderer(onTrackClick, { onRefresh() }, onReload, onAuthorizeClick, 1)(state)
        }
    }
}

/** The loaded groups of tracks; pulled down, they are refetched and stay shown meanwhile. */
@Composable
internal fun TracksList(groups: List<*>, onTrackClick: (Long) -> Unit, onRefresh: suspend () -> Unit) {
    PullToRefreshBox(onRefresh, Modifier.fillMaxSize()) {
        TracksGroups(groups.filterIsInstance<TrackGroup>(), onTrackClick)
    }
}

@Composable
private fun TracksGroups(groups: List<TrackGroup>, onTrackClick: (Long) -> Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        groups.forEach { group ->
            Text(stringResource(group.title), modifier = Modifier.padding(horizontal = 16.dp))
            group.tracks.filterIsInstance<TrackListItem>().forEach { track -> TrackCard(track, onTrackClick) }
        }
    }
}

@Composable
internal fun TrackCard(track: TrackListItem, onTrackClick: (Long) -> Unit) {
    Column(Modifier.fillMaxWidth().clickable { onTrackClick(track.id) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(track.name)
        Text(stringResource(R.string.tracks_steps_progress, track.completedSteps, track.totalSteps))
        LinearProgressIndicator(
            progress = { if (track.totalSteps == 0) 0f else track.completedSteps.toFloat() / track.totalSteps },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
