package com.syrefen.tasks

import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.tasks.list.IdleState
import com.syrefen.tasks.list.TaskListEntry
import com.syrefen.tasks.list.TasksViewModel
import com.syrefen.tasks.list.onReloadClick
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K1: the "my tasks" view model of the app's Koin reloads the signed-in attendee's tasks from the
 * stand-in, split into active and passed; before sign-in it stays idle (sign-in prompt).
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
        stopKoin()
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    private fun TasksViewModel.reloaded(): TaskListEntry {
        val before = state.value
        onReloadClick()
        repeat(200) {
            val now = state.value
            if (now != before && now !is com.syrefen.tasks.list.LoadingState) return now
            Thread.sleep(20)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        return state.value
    }

    @Test
    fun reloadsTheTasksSplitIntoActiveAndPassed() = runBlocking {
        val koin = GlobalContext.get()
        val headers = koin.get<ApiEnvironment>().headers
        headers.apiToken = "event-101-token"
        val viewModel = koin.get<TasksViewModel> { parametersOf(101L) }
        assertEquals(IdleState, viewModel.reloaded())

        val auth = koin.get<DefaultAuthApi>()
        auth.requestPin(AuthPinRequest.Login("anna.berg@mail.example"))
        val pin = server.messagesTo("anna.berg@mail.example").last().substringAfter(": ")
        headers.authorization = (auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success).token.accessToken
        // Task 301 is done (completed at once on submit), 302 is not started.
        val api = koin.get<TasksApi>()
        api.reloadTask(301, 101)
        val submission = api.getTask(301).lastSubmission!!
        api.submitTask(301, submission.id, com.syrefen.api.mobile.entities.Task.SubmissionRequest(
            listOf(com.syrefen.api.mobile.entities.Task.Field.Value(3011, "Good talk"))))

        val data = viewModel.reloaded().toString()
        assertEquals(
            "Data(active=[Task(id=302, name=Share your project link, status=New, learningName=Newcomers)], " +
                "passed=[Task(id=301, name=Write a session summary, status=Completed, learningName=Android basics)])",
            data
        )
    }
}
