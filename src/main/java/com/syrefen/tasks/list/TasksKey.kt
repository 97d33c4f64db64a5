package com.syrefen.tasks.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.repeatOnResumedEffect
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Parcelize
internal data class TasksKey(private val title: String) : ComposeViewKey(), ScreenViewEventSource {

    /**
     * Created once per key and returned by every getScreenViewEvent call.
     */
    private val screenViewEvent = ScreenViewEvent("Task: My tasks", null)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val eventId = LocalEventId.current
        // The view model is bound to the current event id from LocalEventId.
        val viewModel: TasksViewModel = koinViewModel { parametersOf(eventId) }
        // Refetches tasks on every resume; failures there are only logged.
        repeatOnResumedEffect(null) {
            viewModel.onViewResumed()
        }
        TasksScreen(
            title = title,
            viewModel = viewModel,
            onBackClick = { navigateBack(context) },
            onTaskClick = { task -> openTaskDetails(context, task) }
        )
    }

    override fun getScreenViewEvent(): ScreenViewEvent = screenViewEvent

    override fun toString(): String = "Tasks"

}
