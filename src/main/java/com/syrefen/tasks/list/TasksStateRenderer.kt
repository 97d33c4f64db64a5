/*
 * Renders one screen state for either the task list or the tracks list, choosing first by kind and
 * then by the state's type. The state and the item-click callback arrive untyped and are cast
 * inside each branch. So a caller must pair kind 0 with a TaskListEntry and a (TaskModel) -> Unit,
 * and any other kind with a TracksViewState and a (Long) -> Unit. The other three callbacks swap
 * roles between the two branches.
 */
package com.syrefen.tasks.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrefen.R
import com.syrefen.compose.AuthPrompt
import com.syrefen.compose.EmptyStateWithRefresh
import com.syrefen.compose.ErrorView
import com.syrefen.compose.SeparatorLine
import com.syrefen.tracks.list.LoadingState as TracksEmptyMarker
import com.syrefen.tracks.list.EmptyState as TracksEmptyState
import com.syrefen.tracks.list.TracksErrorState
import com.syrefen.tracks.list.TracksLoadedState
import com.syrefen.tracks.list.OfflineState as TracksPlaceholder
import com.syrefen.tracks.list.TracksViewState as TracksState
import com.syrefen.tracks.list.TracksList
import com.syrefen.tasks.list.TaskListEntry as TasksState
import com.syrefen.tasks.list.Data as TaskSections
import com.syrefen.tasks.list.IdleState as AuthRequiredState
import com.syrefen.tasks.list.Error as ErrorState

/**
 * Draws a list screen state: [kind] 0 renders a [TasksState], any other value a [TracksState].
 */
class TasksStateRenderer(
    private val onTaskClick: Function1<*, *>,
    private val onRetryClick: suspend () -> Unit,
    private val onReloadClick: () -> Unit,
    private val onEmptyClick: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(state: Any) {
        when (kind) {
            0 -> {
                // In the task branch, onReloadClick drives the auth prompt and onEmptyClick the
                // error view's retry, while onRetryClick becomes the pager's refresh action.
                when (val tasksState = state as TasksState) {
                    is TaskSections ->
                        TasksPager(
                            sections = tasksState,
                            onItemClick = onTaskClick as (TaskModel) -> Unit,
                            onAction = onRetryClick,
                        )
                    is LoadingState -> SeparatorLine()
                    is AuthRequiredState ->
                        AuthPrompt(
                            onAuthClick = onReloadClick,
                        )
                    is ErrorState ->
                        ErrorView(
                            throwable = tasksState.throwable,
                            onRefreshClick = onEmptyClick,
                        )
                }
            }

            else -> {
                // In the tracks branch the roles flip: onReloadClick refreshes the empty and error
                // views, onEmptyClick drives the auth prompt, and onRetryClick goes to TracksList.
                when (val tracksState = state as TracksState) {
                    is TracksLoadedState ->
                        TracksList(
                            tracksState.list,
                            onTaskClick as (Long) -> Unit,
                            onRetryClick,
                        )
                    // This case and the next two are compared with equals rather than by type. The
                    // empty case shows the loading-error text and icon with a refresh button.
                    TracksEmptyState ->
                        EmptyStateWithRefresh(
                            onRefreshClick = onReloadClick,
                            text = stringResource(R.string.loading_error),
                            icon = R.drawable.ic_error_face,
                        )
                    // The tracks LoadingState, imported under this alias, shows only a separator
                    // line, like the task loading state.
                    TracksEmptyMarker -> SeparatorLine()
                    // The tracks OfflineState, imported under this alias, shows the auth prompt.
                    TracksPlaceholder ->
                        AuthPrompt(
                            onAuthClick = onEmptyClick,
                        )
                    is TracksErrorState ->
                        ErrorView(
                            throwable = tracksState.throwable,
                            onRefreshClick = onReloadClick,
                        )
                }
            }
        }
    }
}
