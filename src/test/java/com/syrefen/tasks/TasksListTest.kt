package com.syrefen.tasks

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.list.IdleState
import com.syrefen.tasks.list.LoadingState
import com.syrefen.tasks.list.TasksViewModel
import com.syrefen.tasks.list.onReloadClick
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K1: the "my tasks" view model of the app's Koin stays idle (sign-in prompt) while the call is
 * refused, then reloads the signed-in attendee's tasks split into active and passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TasksListTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun reloadsTheTasksSplitIntoActiveAndPassed() {
        openEvent101()
        val viewModel = GlobalContext.get().get<TasksViewModel> { parametersOf(101L) }
        viewModel.onReloadClick()
        idleUntil { viewModel.state.value != LoadingState }
        assertEquals(IdleState, viewModel.state.value)

        signInAsAnna(server)
        // Task 301 is done (completed at once on submit), 302 is not started.
        val api = GlobalContext.get().get<TasksApi>()
        runBlocking {
            api.reloadTask(301, 101)
            val submission = api.getTask(301).lastSubmission!!
            api.submitTask(301, submission.id, Task.SubmissionRequest(listOf(Task.Field.Value(3011, "Good talk"))))
        }
        viewModel.onReloadClick()
        idleUntil { viewModel.state.value.toString().startsWith("Data") }
        assertEquals(
            "Data(active=[TaskModel(id=302, name=Share your project link, status=New, learningName=Newcomers)], " +
                "passed=[TaskModel(id=301, name=Write a session summary, status=Completed, learningName=Android basics)])",
            viewModel.state.value.toString()
        )
    }
}
