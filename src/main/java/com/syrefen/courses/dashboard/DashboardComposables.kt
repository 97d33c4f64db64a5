/*
 * Renders a dashboard section that lists courses. DashboardCoursesBlock gets a view model keyed by
 * the block name, collects its state and passes that state, with callbacks, to
 * CourseSectionContent. CourseSectionContent draws nothing when the state is empty. Otherwise it
 * shows a clickable header above a loading placeholder, an error view with retry, or a
 * horizontally snapping row of course cards. Each card stacks an image with optional badges, a
 * fixed two-line title and a progress block that turns passed and total stages into a percentage.
 */
package com.syrefen.courses.dashboard

import com.syrefen.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syrefen.api.mobile.entities.Course
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.compose.ErrorView
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.SeparatorLine
import com.syrefen.dashboard.DashboardScope
import com.syrefen.dashboard.launchedEffect
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.LocalAppTypography
import theme.LocalAppColorScheme as LocalEventColors

@Composable
fun DashboardScope.DashboardCoursesBlock(
    block: DashboardBlock.Courses,
    modifier: Modifier,
) {
    // The block name goes into Params as it is, even when null, so the view model receives the raw
    // name while the header falls back to an empty title.
    val viewModel = koinViewModel<DashboardCoursesViewModel>(parameters = { parametersOf(Params(block.name)) })
    // The context and event id are read during composition and captured by the callbacks below,
    // which pass them to the view model only when the user opens or selects.
    val context = LocalContext.current
    val eventId = LocalEventId.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made in the background show up when the screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()

    CourseSectionContent(
        title = block.name ?: "",
        state = state,
        modifier = modifier,
        onOpen = { viewModel.open(context, eventId) },
        onSelect = { viewModel.select(context, it) },
        onRetry = { viewModel.retry() },
    )

    // The Unit key runs this once when the block enters composition and not again on
    // recomposition. The viewViewVisible call is handed to the DashboardScope's launchedEffect
    // rather than made directly.
    LaunchedEffect(Unit) {
        this@DashboardCoursesBlock.launchedEffect { viewModel.viewVisible() }
    }
}

@Composable
internal fun CourseSectionContent(
    title: String,
    state: CoursesState,
    modifier: Modifier,
    onOpen: () -> Unit,
    onSelect: (Course) -> Unit,
    onRetry: () -> Unit,
) {
    // An empty state removes the whole section, header included, so it takes no space on the
    // dashboard.
    if (state is CoursesEmpty) return

    // Shared with the header so that its press shows on the whole section
    val linkInteraction = remember { MutableInteractionSource() }

    // The indication is applied before the padding, so the press highlight covers the padded area
    // as well as the header and the list.
    Column(
        modifier = modifier.fillMaxWidth()
            .indication(linkInteraction, LocalIndication.current)
            .padding(top = 4.dp, bottom = 16.dp),
    ) {
        SectionHeader(title, onOpen, linkInteraction)
        Box(modifier = Modifier.fillMaxWidth()) {
            // The loading and error branches both reserve 260dp, which keeps the section height
            // steady when the state switches between them.
            when (state) {
                is CoursesLoading -> SeparatorLine(Modifier.height(260.dp))
                is CoursesLoaded -> CourseList(state, onSelect)
                is CoursesMessage -> ErrorView(state.message, onRetry, Modifier.height(260.dp), false)
                is CoursesEmpty -> {}
            }
        }
    }
}

@Composable
internal fun SectionHeader(title: String, onClick: () -> Unit, interactionSource: MutableInteractionSource) {
    // The Row is clickable with indication = null, because the pressed look comes from the parent
    // column through the shared interaction source.
    Row(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the leftover width, so the arrow stays at the end even
        // with a long title.
        Text(
            title,
            Modifier.weight(1f),
            color = LocalEventColors.current.onSurfaceVariant,
            style = LocalAppTypography.current.heading,
        )
        Icon(
            painterResource(R.drawable.ic_arrow_right),
            null,
            modifier = Modifier.size(22.dp).padding(end = 4.dp),
            tint = LocalEventColors.current.onSurfaceVariant,
        )
    }
}

@Composable
private fun CourseList(state: CoursesLoaded, onSelect: (Course) -> Unit) {
    // The same list state drives the LazyRow and the snap fling behaviour, so a fling settles with
    // an item aligned rather than stopping midway.
    val listState = rememberLazyListState()

    LazyRow(
        state = listState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        flingBehavior = rememberSnapFlingBehavior(listState),
    ) {
        items(state.items) { item ->
            val course = item
            CourseCard(
                title = course.name,
                imageUrl = course.thumbnail ?: course.cover,
                status = course.status,
                stages = course.stagesCount,
                stagesPassed = course.stagesPassed,
                // As CourseItemContent hands them on: a course with no open date, and one viewed in admin mode.
                showLabelForEarlyCourse = course.openDate == null,
                showAvailableSoon = course.adminMode,
                onClick = { onSelect(course) },
                modifier = Modifier.width(260.dp),
            )
        }
    }
}

@Suppress("LongMethod")
@Composable
internal fun CourseCard(
    title: String,
    imageUrl: String?,
    status: Course.Status,
    stages: Int,
    stagesPassed: Int,
    showLabelForEarlyCourse: Boolean,
    showAvailableSoon: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // One shape serves both clip and border so their corners match. Clipping before clickable
    // keeps the ripple inside the rounded corners.
    val shape = RoundedCornerShape(10.dp)

    Column(
        modifier = modifier
            .clip(shape)
            .border(1.dp, LocalEventColors.current.outlineVariant, shape)
            .clickable(onClick = onClick),
    ) {
        // The 44:27 ratio makes the image area height follow the width. At the 260dp width used by
        // CourseList it is 260 × 27 / 44 ≈ 159.5dp, and Crop fills that box.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(44f / 27f)) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .placeholder(R.drawable.ic_course_image_placeholder)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
            // Declared after the image in the Box, so the badges draw on top of its top-right
            // corner.
            LegendRow(
                showLabelForEarlyCourse,
                showAvailableSoon,
                Modifier.align(Alignment.TopEnd).padding(10.dp),
            )
        }

        // minLines and maxLines are both 2, so every card keeps the same title height whatever the
        // length, and longer titles end in an ellipsis.
        Text(
            title,
            Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            color = LocalEventColors.current.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = LocalAppTypography.current.heading,
        )
        CourseProgress(
            status,
            stages,
            stagesPassed,
            Modifier.padding(horizontal = 12.dp),
        )
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
internal fun CourseProgress(status: Course.Status, stages: Int, stagesPassed: Int, modifier: Modifier) {
    // Integer percentage of stages passed. For example, 3 of 8 gives 37.5, which rounds to 38.
    // With zero stages the result is 0, because 0 / 0 in float gives NaN and roundToInt throws on
    // NaN.
    val value = if (stages > 0) (100f * stagesPassed / stages).roundToInt() else 0
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // A completed course shows a green check and a label instead of the stage counts. The bar
        // below still uses the computed percentage.
        if (status == Course.Status.Completed) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.drawable.ic_checkmark_green), null)
                Text(
                    stringResource(R.string.course_status_completed),
                    Modifier
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    color = LocalEventColors.current.tertiary,
                    fontSize = 12.sp,
                    style = LocalAppTypography.current.bodySmall,
                )
            }
        } else {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val style = LocalAppTypography.current.bodySmall.copy(
                    color = LocalEventColors.current.onSurfaceVariant,
                    fontSize = 12.sp,
                )
                // The left text shows the passed and total counts and the right text the
                // percentage. Both share one style, so they match in size and colour.
                Text(
                    stringResource(R.string.course_progress_format, stagesPassed, stages),
                    Modifier.padding(vertical = 4.dp),
                    style = style,
                )
                Text(
                    stringResource(R.string.event_course_progress_format, value),
                    Modifier.padding(vertical = 4.dp),
                    style = style,
                )
            }
        }

        Spacer(Modifier.height(3.dp))
        // The bar's fraction comes from the rounded percentage, so it agrees with the printed
        // number. The empty drawStopIndicator removes the end marker. Completed courses use the
        // same tertiary colour as their label.
        LinearProgressIndicator(
            progress = { value / 100f },
            modifier = Modifier.fillMaxWidth(),
            color = when (status) {
                Course.Status.Completed -> LocalEventColors.current.tertiary
                else -> LocalEventColors.current.primary
            },
            drawStopIndicator = {},
        )
    }
}

@Composable
private fun LegendRow(showLabelForEarlyCourse: Boolean, showAvailableSoon: Boolean, modifier: Modifier) {
    // Each badge is shown on its own condition, so a card can show neither, one, or both side by
    // side 8dp apart.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (showLabelForEarlyCourse) {
            LabelBadge(
                stringResource(R.string.course_label_for_early_course),
                LocalEventColors.current.error,
                LocalEventColors.current.onError,
            )
        }

        if (showAvailableSoon) {
            LabelBadge(
                stringResource(R.string.course_label_soon_blocked),
                LocalEventColors.current.primary,
                LocalEventColors.current.onPrimary,
            )
        }
    }
}

@Composable
internal fun LabelBadge(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
) {
    // Clipping comes before the background so the fill follows the rounded corners, and the
    // padding comes after so it sits inside the coloured area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The optional icon is tinted with the text colour so it matches the label on any badge
        // background.
        if (icon != null) {
            Icon(icon, null, tint = textColor)
        }
        Text(text = text, color = textColor, fontSize = 12.sp, letterSpacing = 0.sp, lineHeight = 16.sp)
    }
}
