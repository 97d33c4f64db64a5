package com.syrefen.tasks.list

import androidx.compose.runtime.Composable
import com.syrefen.compose.AuthPrompt
import com.syrefen.compose.ErrorView
import com.syrefen.compose.SeparatorLine

/**
 * Draws a list screen state: [kind] 0 renders a tasks state ([TaskListEntry]); the
 * tracks list (kind 1) now draws its own states in tracks/list/TracksScreen, so other kinds draw nothing.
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
                // onTaskClick is cast unchecked to take a TaskModel, so a callback expecting
                // another type fails only when an item is clicked.
                when (val tasksState = state as TaskListEntry) {
                    is Data ->
                        TasksPager(
                            sections = tasksState,
                            onItemClick = onTaskClick as (TaskModel) -> Unit,
                            onAction = onRetryClick,
                        )
                    LoadingState -> SeparatorLine()
                    IdleState ->
                        AuthPrompt(
                            onAuthClick = onReloadClick,
                        )
                    is Error ->
                        ErrorView(
                            throwable = tasksState.throwable,
                            onRefreshClick = onEmptyClick,
                        )
                }
            }

            else -> Unit
        }
    }
}
