/*
 * Renders a dashboard rating block as a row of stat tiles fed by a view model.
 * DashboardRatingBlock gets the view model for the block, pushes each new block to it, collects
 * its loading state and dashboard events, and passes the state to RatingList. RatingList draws one
 * tile per counted item and fills tiles with stats only when the state is a RatingItemsState;
 * otherwise it leaves null placeholders. RatingStatItem uses a horizontal layout for a lone tile
 * and a vertical one otherwise, and both layouts shimmer and ignore clicks until their stat
 * arrives.
 */
package com.syrefen.dashboard.rating

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.compose.collectAsEffect
import com.syrefen.compose.LocalEventId
import com.syrefen.dashboard.DashboardScope
import com.syrefen.dashboard.R
import com.syrefen.dashboard.main.DashboardListener
import com.syrefen.dashboard.rating.DashboardRating.StatType
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.LocalAppColorScheme
import theme.LocalAppTypography

@Composable
fun RatingList(
    items: ItemCounted,
    onItemClick: (RatingStat) -> Unit,
    modifier: Modifier
) {
    // A zero count draws nothing, not even placeholders, so an empty block takes no space.
    if (items.numberOfItems == 0) return

    // Any other ItemCounted state, such as a loading one, leaves this null, so every tile gets a
    // null stat and shows a placeholder; the count alone decides how many tiles appear.
    val ratingItems = items as? RatingItemsState

    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each tile has weight 1f, so tiles split the width evenly. An index past the list yields
        // a null stat instead of failing: three counted items with two loaded stats give two
        // filled tiles and one placeholder.
        repeat(times = items.numberOfItems) { index ->
            RatingStatItem(
                stat = ratingItems?.items?.getOrNull(index),
                isSingle = items.numberOfItems == 1,
                onClick = onItemClick,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
internal fun DashboardScope.DashboardRatingBlock(block: DashboardBlock.Rating, modifier: Modifier) {
    val context = LocalContext.current
    val eventId = LocalEventId.current
    // The block is a creation parameter, which only matters when the view model is first created;
    // later blocks reach it through onBlockUpdate below.
    val viewModel = koinViewModel<DashboardRatingViewModel>(parameters = { parametersOf(block) })

    // Keyed on block, so the effect restarts and forwards the block again whenever a different
    // block is composed.
    LaunchedEffect(block) { viewModel.onBlockUpdate(block) }

    // loadingState is read as a StateFlow of ItemCounted, and lifecycle-aware collection pauses
    // updates while the screen is below the started state.
    @Suppress("UNCHECKED_CAST")
    val items: ItemCounted by (viewModel.loadingState as StateFlow<ItemCounted>).collectAsStateWithLifecycle()

    // Clicks go to a handler built from the view model, context and current event id; dashboard
    // events from the enclosing scope are then forwarded to a RatingActionHandler.
    RatingList(
        items = items,
        onItemClick = RatingItemClickHandler(viewModel, context, eventId),
        modifier = modifier
    )

    (this as DashboardListener).events.collectAsEffect(block = RatingActionHandler(viewModel))
}

@Composable
internal fun RatingStatColumn(stat: RatingStat?, modifier: Modifier, onClick: () -> Unit) {
    // Animates to 1 once a stat arrives so the content fades in over the placeholder, and animates
    // back to 0 if the stat becomes null again.
    val alpha by animateFloatAsState(if (stat != null) 1f else 0f, label = "StatAlpha")
    // Shimmer and disabled clicks both follow stat == null, so a placeholder can't be tapped.
    Column(
        modifier = modifier
            .withShimmer(stat == null)
            .clickable(enabled = stat != null) { onClick() }
            .padding(12.dp),
    ) {
        StatIcon(stat?.type, Modifier.graphicsLayer { this.alpha = alpha })
        Spacer(Modifier.height(10.dp))
        // translationY only shifts the drawing, moving the value 4dp down and the label 2dp down;
        // layout sizes and the 10dp spacer stay unchanged.
        StatValue(
            stat?.type,
            stat?.value,
            Modifier
                .graphicsLayer(translationY = with(LocalDensity.current) { 4.dp.toPx() })
                .graphicsLayer { this.alpha = alpha }
        )
        StatLabel(
            stat?.type,
            stat?.label,
            stat?.value,
            Modifier
                .graphicsLayer(translationY = with(LocalDensity.current) { 2.dp.toPx() })
                .graphicsLayer { this.alpha = alpha }
        )
    }
}

@Composable
internal fun RatingStatRow(stat: RatingStat?, modifier: Modifier, onClick: () -> Unit) {
    val alpha by animateFloatAsState(if (stat != null) 1f else 0f, label = "StatAlpha")
    Row(
        modifier = modifier
            .withShimmer(stat == null)
            .clickable(enabled = stat != null) { onClick() }
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StatIcon(stat?.type, Modifier.graphicsLayer { this.alpha = alpha })
        Spacer(Modifier.width(16.dp))
        // alignByBaseline lines up the baselines of the value and the label even though they use
        // different text styles.
        StatValue(stat?.type, stat?.value, Modifier.alignByBaseline().graphicsLayer { this.alpha = alpha })
        Spacer(Modifier.width(8.dp))
        StatLabel(stat?.type, stat?.label, stat?.value, Modifier.alignByBaseline().graphicsLayer { this.alpha = alpha })
    }
}

@Composable
internal fun RatingStatItem(stat: RatingStat?, isSingle: Boolean, onClick: (RatingStat) -> Unit, modifier: Modifier) {
    // Both branches wrap the click so the callback only receives a non-null stat.
    if (isSingle) {
        RatingStatRow(stat, modifier) { if (stat != null) onClick(stat) }
    } else {
        RatingStatColumn(stat, modifier) { if (stat != null) onClick(stat) }
    }
}

@Composable
private fun StatIcon(type: StatType?, modifier: Modifier) {
    if (type != null) {
        Icon(
            painter = painterResource(
                id = when (type) {
                    StatType.Score -> R.drawable.calendar_edit_outline
                    StatType.Position -> R.drawable.microphone
                }
            ),
            contentDescription = null,
            modifier = modifier.size(24.dp),
            tint = LocalAppColorScheme.current.onSurface,
        )
    } else {
        // An empty 24dp box keeps the placeholder the same size as a loaded icon, so the tile
        // doesn't shift when data arrives.
        Spacer(Modifier.size(24.dp))
    }
}

@Composable
private fun StatLabel(type: StatType?, label: String?, value: Int?, modifier: Modifier) {
    Text(
        text = if (type != null && label != null) {
            label
        } else if (type != null) {
            pluralStringResource(
                id = when (type) {
                    StatType.Score -> R.plurals.profile_item
                    StatType.Position -> R.plurals.rating_stat_speaker
                },
                count = value ?: 0
            )
        } else {
            ""
        },
        modifier = modifier,
        color = LocalAppColorScheme.current.onSurface,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.2.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalAppTypography.current.bodySmall,
    )
}

@Composable
private fun StatValue(type: StatType?, value: Int?, modifier: Modifier) {
    // No type gives empty placeholder text. A type with a null value shows a dash, and value 12
    // shows 12.
    Text(text = if (type != null) "${value ?: "—"}" else "", modifier = modifier, style = LocalAppTypography.current.bodyLarge)
}

/** Rounded placeholder background; while [isLoading] a light band sweeps across it. */
@Composable
private fun Modifier.withShimmer(isLoading: Boolean): Modifier {
    val colorBack = Color(0xFFF4F6F7)
    val colorFront = Color.White.copy(alpha = 0.3f)
    // Clipping before the background gives the fill the rounded shape.
    var result = clip(RoundedCornerShape(12.dp))
        .background(colorBack)
    if (isLoading) {
        val shimmerBase = Color.Transparent
        val transition = rememberInfiniteTransition(label = "Shimmering animation")
        // offset runs linearly from -1 to 2 each second and then restarts, so the band starts and
        // ends outside the 0 to 1 span of the gradient.
        val offset by transition.animateFloat(
            initialValue = -1f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
            label = "Shimmering animation",
        )
        // The bright stop sits at offset and fades to transparent half a unit to either side. For
        // example, offset 0.5 puts the brightest point midway, with transparent stops at 0 and 1.
        result = result.background(
            Brush.linearGradient(
                -1f to shimmerBase,
                offset - 0.5f to shimmerBase,
                offset to colorFront,
                offset + 0.5f to shimmerBase,
                2f to shimmerBase,
            ),
        )
    }
    // This second clip gives the same shape to everything chained after this modifier, such as the
    // click ripple and the tile's content.
    return result.clip(RoundedCornerShape(12.dp))
}
