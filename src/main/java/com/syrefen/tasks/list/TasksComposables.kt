/*
 * Builds the task list screen, from the view-model state down to single rows. TasksScreen collects
 * the view model's state and passes it, with the view-model callbacks, to TasksContent.
 * TasksContent draws a back-arrow top bar and crossfades between states through TasksStateRenderer
 * in its task mode. A loaded state reaches TasksPager, where a two-tab TabRow and a
 * HorizontalPager share one PagerState. TaskListSection puts either EmptyMessage or TaskItemsList
 * inside a pull-to-refresh box.
 */
package com.syrefen.tasks.list

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrefen.R
import com.syrefen.compose.PaddedContainer
import com.syrefen.compose.PullToRefreshBox
import com.syrefen.compose.TabRow
import com.syrefen.compose.TextTopBar
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import theme.LocalAppColorScheme
import theme.LocalAppColors

@Composable
internal fun TasksPager(
    sections: Data,
    onItemClick: (TaskModel) -> Unit,
    onAction: suspend () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Remembered so both badge instances survive recomposition; their order, ActiveBadge then
        // PassedBadge, fixes both the tab order and the pager page indices.
        val pages = remember { listOf<TaskBadge>(ActiveBadge(), PassedBadge()).toImmutableList() }
        val coroutineScope = rememberCoroutineScope()
        // The page count is read from pages, so it is 2; this one state drives both the tab row
        // and the pager.
        val pagerState =
            rememberPagerState { pages.size }
        // selectedTab reads currentPage, so swiping the pager also moves the tab highlight; a tab
        // click runs TasksLayoutScrollAction inside a coroutine on the remembered scope, because
        // the click callback itself is not a coroutine.
        TabRow(
            tabs = pages.map { stringResource(it.textResId) }.toImmutableList(),
            selectedTab = pagerState.currentPage,
            onTabClick = { page -> coroutineScope.launch { TasksLayoutScrollAction(pagerState, page)() } },
            selectedContentColor = LocalAppColors.current.accent,
            unselectedContentColor = LocalAppColorScheme.current.onSurfaceVariant,
        )

        // Every page gets the same sections, item callback and refresh action; PagerContent
        // receives the pager scope and the page index.
        HorizontalPager(
            state = pagerState,
        ) { page ->
            PagerContent(pages, sections, onItemClick, onAction)(this, page)
        }
    }
}

@Composable
fun EmptyMessage(
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, so it has no content description. The heading is a fixed string,
        // and only the second text shows the caller's text.
        Image(painter = painterResource(R.drawable.ic_heart), contentDescription = null)

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.tasks_information),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = text,
            fontSize = 16.sp,
            color = LocalAppColorScheme.current.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun TasksContent(
    title: String,
    state: TaskListEntry,
    onRetryClick: suspend () -> Unit,
    onBackClick: () -> Unit,
    onReloadClick: () -> Unit,
    onAuthClick: () -> Unit,
    onTaskClick: (TaskModel) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
    ) {
        TextTopBar(
            text = title,
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        PaddedContainer(modifier = Modifier.fillMaxSize()) {
            // The renderer's arguments are positional and do not match these names. onAuthClick
            // fills its onReloadClick slot, which the auth prompt uses. onReloadClick fills its
            // onEmptyClick slot, which the error view's refresh uses. onRetryClick becomes the
            // pager's refresh action. Kind 0 selects the task states.
            Crossfade(targetState = state) { current ->
                TasksStateRenderer(onTaskClick, onRetryClick, onAuthClick, onReloadClick, 0)(current)
            }
        }
    }
}

@Composable
fun TasksScreen(
    title: String,
    viewModel: TasksViewModel,
    onBackClick: () -> Unit,
    onTaskClick: (TaskModel) -> Unit,
) {
    // Read during composition so that the auth callback can pass it to onAuth later, on click.
    val context = LocalContext.current

    // Collection is lifecycle-aware, so updates pause while the screen is below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    TasksContent(
        title = title,
        state = state,
        onRetryClick = viewModel::refresh,
        onBackClick = onBackClick,
        onReloadClick = viewModel::onReloadClick,
        onAuthClick = { viewModel.onAuth(context) },
        onTaskClick = onTaskClick,
    )
}

@Composable
internal fun TaskListSection(
    items: ImmutableList<TaskModel>,
    onClick: (TaskModel) -> Unit,
    onAction: suspend () -> Unit,
    emptyText: String,
) {
    PullToRefreshBox(
        onAction,
    ) {
        // Both branches sit in the same PullToRefreshBox, so an empty page keeps the same onAction
        // as a filled one.
        if (items.isEmpty()) {
            EmptyMessage(text = emptyText)
        } else {
            TaskItemsList(items = items, onClick = onClick)
        }
    }
}

/**
 * The tasks of one page, one row each: the given TasksTabItemContent (a bordered card with the
 * task's status tag).
 */
@Composable
internal fun TaskItemsList(
    items: ImmutableList<TaskModel>,
    onClick: (TaskModel) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // No key is passed, so rows are identified by position; TasksTabItemTypeLambda supplies
        // each row's contentType.
        items(items.size, contentType = TasksTabItemTypeLambda(TasksTabNullKey, items)) { index ->
            TasksTabItemContent(items, onClick)(this, index)
        }
    }
}
