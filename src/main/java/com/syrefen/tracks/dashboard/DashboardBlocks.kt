/*
 * Renders one dashboard block of tracks: a clickable header above a body that shows a horizontal
 * list of progress cards, a retry card, an error card or a loader, depending on the block's state.
 * DashboardTracksBlock gets a view model through Koin and collects its tracks flow while the
 * lifecycle allows. It hands the state and callbacks to DashboardSection, which draws the header
 * and picks the body. Each track becomes a ProgressCard with a cover, status labels, a title and a
 * ProgressIndicator. Header clicks open the full list, card clicks open one track, and retry goes
 * back to the view model, which is bound to the scope once the block enters composition.
 */
package com.syrefen.tracks.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil.compose.AsyncImage
import com.syrefen.R
import coil.request.ImageRequest

import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.compose.ErrorTracksCard
import com.syrefen.compose.LoaderCard
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.RetryCard
import com.syrefen.dashboard.DashboardScope
import com.syrefen.tracks.list.TrackListItem as Track

import kotlin.math.roundToInt

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

import theme.LocalAppColorScheme
import theme.LocalAppTypography

/**
 * Draws a header and a body chosen by state. An empty state draws nothing at all, not even the
 * header.
 */
@Composable
internal fun DashboardSection(
    title: String,
    state: DashboardResult,
    modifier: Modifier,
    onClick: () -> Unit,
    onTrackItemClick: (Track) -> Unit,
    onRetry: () -> Unit
) {
    // The block is not shown at all in this state
    if (state is TracksEmptyState) return

    // Remembered so the same source survives recomposition; the header's clickable emits presses
    // into it and the Column's indication reads them, which is why both get this one instance.
    val interaction = remember { MutableInteractionSource() }

    // The header's clicks show their indication on the whole section
    Column(
        modifier = modifier
            .fillMaxWidth()
            .indication(interaction, LocalIndication.current)
            .padding(top = 4.dp, bottom = 16.dp)
    ) {
        DashboardHeader(title = title, onClick = onClick, interactionSource = interaction)
        Box(modifier = Modifier.fillMaxWidth()) {
            // The list branch draws the cards; the retry, error and loader branches each set a
            // fixed 260dp height, and only the retry card is centred in the Box.
            when (state) {
                is DashboardTracksBlockTracks ->
                    TracksList(state = state, onItemClick = onTrackItemClick)
                is DashboardFailure ->
                    RetryCard(
                        onRetry,
                        Modifier.align(Alignment.Center).height(260.dp),
                        description = null
                    )
                is DashboardTracksBlockEmpty ->
                    ErrorTracksCard(state.cause, onRetry, Modifier.height(260.dp), false)
                is DashboardTracksBlockIdle ->
                    LoaderCard(Modifier.height(260.dp))
            }
        }
    }
}

/**
 * Header row with the title and a trailing icon; it draws no indication itself, because clicks
 * feed the caller's interactionSource and whatever observes that source shows the press.
 */
@Composable
fun DashboardHeader(
    title: String,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
) {
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight with fill true gives the title all width left over after the icon, so the icon
        // always sits at the row's end.
        Text(
            text = title,
            modifier = Modifier.weight(1f, true),
            style = LocalAppTypography.current.heading,
            color = LocalAppColorScheme.current.onSurfaceVariant
        )
        Icon(
            painter = painterResource(2131231432),
            contentDescription = null,
            modifier = Modifier.size(22.dp).padding(end = 4.dp),
            tint = LocalAppColorScheme.current.onSurfaceVariant
        )
    }
}

@Composable
internal fun TracksList(
    state: DashboardTracksBlockTracks,
    onItemClick: (Track) -> Unit
) {
    // The same state goes to the LazyRow and to the snap fling behaviour, so a fling settles on an
    // item using the row's real scroll position.
    val listState = rememberLazyListState()
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        flingBehavior = rememberSnapFlingBehavior(listState),
    ) {
        // count receives totalSteps and max receives completedSteps; ProgressIndicator divides max
        // by count, so the percent is completed over total steps. showEdit drives the first label
        // and offline drives the second.
        items(state.items) { track ->
            ProgressCard(
                title = track.name,
                imageUrl = track.coverImageUrl.orEmpty(),
                count = track.totalSteps,
                max = track.completedSteps,
                onClick = { onItemClick(track) },
                isLoading = track.showEdit,
                isRefreshing = track.offline,
                modifier = Modifier.width(330.dp),
            )
        }
    }
}

/**
 * Each true flag adds one label, the isLoading one first, with 8dp between them; with both flags
 * false the Row is empty.
 */
@Composable
fun StatusLabels(
    isLoading: Boolean,
    isRefreshing: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (isLoading) {
            val text = stringResource(2131952648)
            StatusLabel(text, LocalAppColorScheme.current.error, LocalAppColorScheme.current.onError)
        }
        if (isRefreshing) {
            StatusLabel(stringResource(2131952644), LocalAppColorScheme.current.primary, LocalAppColorScheme.current.onPrimary)
        }
    }
}

/** A small rounded label on a card's cover: [text] in [textColor] on [backgroundColor]. */
@Composable
private fun StatusLabel(text: String, backgroundColor: Color, textColor: Color) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        color = textColor,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )
}

/**
 * A bordered card clipped to 10dp corners, clickable over its whole area; the cover, labels, title
 * and progress stack top to bottom.
 */
@Composable
fun ProgressCard(
    title: String,
    imageUrl: String,
    count: Int,
    max: Int,
    onClick: () -> Unit,
    isLoading: Boolean,
    isRefreshing: Boolean,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, LocalAppColorScheme.current.outlineVariant, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
    ) {
        // The cover height follows the width: at the 330dp width set by TracksList, the height is
        // 330 / 1.6296296, which is about 202.5dp.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1.6296296f)) {
            // Crop fills the box without distortion; the placeholder shows until the image loads,
            // and crossfade blends the loaded image in.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .placeholder(2131232088)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Declared after the image, so it is drawn on top of it, pinned to the top end with
            // 10dp inset.
            StatusLabels(
                isLoading = isLoading,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopEnd).padding(10.dp)
            )
        }
        // minLines equals maxLines, so every title takes exactly two lines and cards in a row get
        // the same text height; longer titles end in an ellipsis.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            style = LocalAppTypography.current.heading,
            color = LocalAppColorScheme.current.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
        ProgressIndicator(
            count = count,
            total = max,
            modifier = Modifier.padding(horizontal = 12.dp)
        )
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Shows progress as either a done line with a checkmark or a counts-and-percent line, then a bar
 * filled from the same percent.
 */
@Composable
fun ProgressIndicator(
    count: Int,
    total: Int,
    modifier: Modifier,
) {
    // Whole percent of total over count, rounded to nearest: count 8, total 3 gives 300 / 8 =
    // 37.5, which rounds to 38. A count of 0 or below gives 0 and avoids dividing by zero.
    val percentText = if (count > 0)
        (total * 100.0f / count).roundToInt()
    else
        0
    Column(modifier = modifier) {
        // The done line needs count above zero, so 0 of 0 shows the counts line instead.
        if (count > 0 && count == total) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(R.drawable.ic_checkmark_green), contentDescription = null)
                Text(
                    text = stringResource(2131952650),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
                    style = LocalAppTypography.current.bodySmall,
                    fontSize = 12.sp,
                    color = LocalAppColorScheme.current.tertiary
                )
            }
        } else {
            val style = LocalAppTypography.current.bodySmall.copy(
                color = LocalAppColorScheme.current.onSurfaceVariant,
                fontSize = 12.sp
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The format gets total first and count second; weight with Clip lets this text
                // shrink and cut off before the percent text on the right loses space.
                Text(
                    text = stringResource(2131952652, total, count),
                    modifier = Modifier.weight(1f, true),
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = style
                )
                Text(
                    text = stringResource(2131952123, percentText),
                    modifier = Modifier.padding(start = 4.dp),
                    maxLines = 1,
                    style = style
                )
            }
        }
        Spacer(Modifier.height(3.dp))

        // The bar uses the rounded percent, so 38 gives 0.38. Colour is tertiary whenever count
        // equals total, including 0 and 0, and primary otherwise.
        LinearProgressIndicator(
            progress = { percentText * 0.01f },
            modifier = Modifier.fillMaxWidth(),
            color = if (count == total)
                LocalAppColorScheme.current.tertiary
            else
                LocalAppColorScheme.current.primary,
            drawStopIndicator = {},
        )
    }
}

/**
 * Connects one tracks block to its view model: the section's clicks open the list or a track with
 * the current context and event id, and retry calls the view model.
 */
@Composable
fun DashboardScope.DashboardTracksBlock(
    block: DashboardBlock.Tracks,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // TitleParamsFactory hands the block's name to the view model factory. The view model is held by the store
    // owner, so it outlives recomposition.
    val viewModel: TracksBlockViewModel = koinViewModel<DashboardTracksViewModel>(parameters = TitleParamsFactory(block))
    val eventId = LocalEventId.current

    // Collects only while the lifecycle is at least started; each new emission recomposes the
    // section with the new state.
    val dashboardResult = viewModel.tracks.collectAsStateWithLifecycle()
    val title = viewModel.sourceId ?: ""
    DashboardSection(
        title = title,
        state = dashboardResult.value,
        modifier = modifier,
        onClick = {
            viewModel.openTracks(context, eventId)
        },
        onTrackItemClick = { track ->
            viewModel.openTrack(context, track)
        },
        onRetry = viewModel::retry
    )

    // Keyed on Unit, so bind runs once each time the block enters composition, not on
    // recomposition, and it receives the DashboardScope this function extends.
    LaunchedEffect(Unit) {
        viewModel.bind(this@DashboardTracksBlock)
    }
}
