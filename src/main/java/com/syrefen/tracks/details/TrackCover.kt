package com.syrefen.tracks.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.R
import com.syrefen.api.mobile.entities.Track

/**
 * The parts of the track's cover that [TrackCover] and [TrackPreview] lay out: the back button,
 * the bars over the steps, the page (the description or the steps) and the progress over a step
 * that opens.
 */

/** The colour behind the cover: the game style's own background; white otherwise. */
internal val Track.backgroundColor: Color
    get() = when (val style = style) {
        is Track.Style.Game -> when (val background = style.background) {
            is Track.Style.Game.Background.Solid -> Color(background.color)
            is Track.Style.Game.Background.Image -> Color(background.dominantColor)
            Track.Style.Game.Background.Event -> Color.White
        }
        Track.Style.Classic -> Color.White
    }

/** The cover's image: the game style's background image, else the track's cover. */
internal val Track.imageUrl: String
    get() = ((style as? Track.Style.Game)?.background as? Track.Style.Game.Background.Image)?.url ?: coverUrl

@Composable
internal fun BackButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("\u2190") }
}

@Composable
internal fun TrackStepProgress() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The bars over the cover: shown while [visible], the [top] bar over the [bottom] one. */
@Composable
internal fun TrackBars(visible: Boolean, top: @Composable () -> Unit, bottom: @Composable () -> Unit) {
    AnimatedVisibility(visible = visible) {
        Column(Modifier.fillMaxWidth()) {
            top()
            bottom()
        }
    }
}

/** The track's name, with the button that shows its description. */
@Composable
internal fun TrackTopBar(section: TrackCoverSection, onInfoClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(section.track.name, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        IconButton(onClick = onInfoClick) {
            Icon(Icons.Default.Info, contentDescription = null)
        }
    }
}

/** The attendee's progress on the track, when the track shows it; a tap shows the steps. */
@Composable
internal fun TrackBottomBar(section: TrackCoverSection, onAuthorClick: () -> Unit, onStepsClick: () -> Unit) {
    val progress = section.track.progress
    if (progress.enabled && progress.text != null) {
        Text(
            progress.text,
            Modifier.fillMaxWidth().clickable(onClick = onStepsClick).padding(horizontal = 16.dp, vertical = 4.dp),
        )
    }
}

/** The cover's page: the description with the button that begins the track (or shows its steps), or the steps. */
@Composable
internal fun TrackPage(
    section: TrackCoverSection,
    onBeginClick: () -> Unit,
    onStepsClick: () -> Unit,
    onItemClick: (Int) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        BackButton(onClick = onBackClick)
        when (section.content) {
            TrackCoverContent.Description -> Column(Modifier.padding(16.dp)) {
                Text(section.track.name, style = MaterialTheme.typography.headlineSmall)
                Text(section.track.description, Modifier.padding(vertical = 16.dp))
                val started = section.track.steps.any { it.status != Track.Step.Status.NotStarted }
                Button(onClick = if (started) onStepsClick else onBeginClick) {
                    Text(stringResource(if (started) R.string.track_steps else R.string.track_begin))
                }
            }
            TrackCoverContent.Steps -> section.track.steps.forEachIndexed { index, step ->
                TrackStepItem(step, { onItemClick(index) })
            }
        }
    }
}

/** A step of the track: its name and status; a tap opens it. */
@Composable
internal fun TrackStepItem(step: Track.Step, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(step.name)
        Text(stringResource(step.status.label()))
    }
}

private fun Track.Step.Status.label() = when (this) {
    Track.Step.Status.Completed -> R.string.tracks_group_completed
    Track.Step.Status.InProgress -> R.string.tracks_group_in_progress
    Track.Step.Status.NotStarted -> R.string.tracks_group_not_started
    Track.Step.Status.NotAvailable -> R.string.track_step_not_available
    Track.Step.Status.Closed -> R.string.track_step_closed
}
