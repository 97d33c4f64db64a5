/*
 * Renders the task at one lazy-list index, and a click reports that same task. The scope argument
 * goes unused.
 */
package com.syrefen.tasks.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.tasks.ui.showTaskItem

class TasksTabItemContent(
    private val items: List<Any?>,
    private val onTaskClick: (TaskModel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a TaskModel.
        val task = items[index] as TaskModel
        showTaskItem(task, { onTaskClick(task) })
    }
}
