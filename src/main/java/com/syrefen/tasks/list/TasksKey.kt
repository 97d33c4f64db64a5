/*
 * Parcelable navigation key for the tasks screen that reports a fixed screen-view event. Its
 * Content gets a TasksViewModel from Koin for the current event id and calls onViewResumed through
 * RepeatOnLifecycleEffect. It hands back clicks to the flow navigator, and task clicks set a
 * details key built from the task's id and name.
 */
package com.syrefen.tasks.list

import androidx.compose.runtime.Composable
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import com.syrefen.compose.RepeatOnLifecycleEffect
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.tasks.details.TaskKey
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Parcelize
internal data class TasksKey(private val title: String) : ComposeViewKey(), ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Task: My tasks", null)

    @Composable
    override fun Content() {
        val flowNavigator = LocalFlowKey.current
        val eventId = LocalEventId.current
        // The event id goes in as a Koin parameter, so the view model is built for that event.
        val viewModel: TasksViewModel = koinViewModel { parametersOf(eventId) }
        RepeatOnLifecycleEffect {
            viewModel.onViewResumed()
        }
        TasksScreen(
            title = title,
            viewModel = viewModel,
            onBackClick = { flowNavigator.goBack() },
            onTaskClick = { task -> flowNavigator.set(TaskKey(task.id, task.name, null)) }
        )
    }

    /**
     * Returns a fixed label that leaves out the title.
     */
    override fun toString(): String = "Tasks"

}
