package com.syrefen.tasks.list

import androidx.compose.runtime.Composable
import com.syrefen.R
import com.syrefen.compose.AuthPrompt
import com.syrefen.compose.EmptyStateWithRefresh
import com.syrefen.compose.ErrorView
import com.syrefen.compose.SeparatorLine
import com.syrefen.profile.data.ProfileStringResources
import com.syrefen.tracks.list.TracksEmptyMarker
import com.syrefen.tracks.list.TracksEmptyState
import com.syrefen.tracks.list.TracksErrorState
import com.syrefen.tracks.list.TracksLoadedState
import com.syrefen.tracks.list.TracksPlaceholder
import com.syrefen.tracks.list.TracksState
import com.google.android.gms.internal.mlkit_vision_common.L2_2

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
        // The cast below must match kind. A state from the other family throws ClassCastException,
        // so kind 0 callers must pass a TasksState and all others a TracksState.
        when (kind) {
            0 -> {
                // onTaskClick is cast unchecked to take a TaskListEntry, so a callback expecting
                // another type fails only when an item is clicked.
                when (val tasksState = state as TasksState) {
                    is TaskSections ->
                        TasksPager(
                            sections = tasksState,
                            onItemClick = onTaskClick as (TaskListEntry) -> Unit,
                            onAction = onRetryClick,
                        )
                    is LoadingState -> SeparatorLine()
                    is AuthRequiredState ->
                        AuthPrompt(
                            onAuthClick = onReloadClick,
                        )
                    is ErrorState ->
                        ErrorView(
                            error = tasksState.throwable,
                            onRetry = onEmptyClick,
                        )
                }
            }

            else -> {
                // Callback roles differ from the tasks branch. Here onReloadClick drives both
                // refresh and error retry, and onEmptyClick drives the auth prompt.
                when (val tracksState = state as TracksState) {
                    is TracksLoadedState ->
                        L2_2.b(
                            tracksState.tracks,
                            onTaskClick,
                            onRetryClick,
                        )
                    TracksEmptyState ->
                        EmptyStateWithRefresh(
                            onRefresh = onReloadClick,
                            message = ProfileStringResources.getString(R.string.loading_error),
                            iconRes = R.drawable.ic_error_face,
                        )
                    TracksEmptyMarker -> SeparatorLine()
                    TracksPlaceholder ->
                        AuthPrompt(
                            onAuthClick = onEmptyClick,
                        )
                    is TracksErrorState ->
                        ErrorView(
                            error = tracksState.throwable,
                            onRetry = onReloadClick,
                        )
                }
            }
        }
    }
}
