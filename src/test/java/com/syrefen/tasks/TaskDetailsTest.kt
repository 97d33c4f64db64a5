package com.syrefen.tasks

import com.syrefen.stopApp
import analytics.AnalyticsDispatcher
import analytics.AppMetricaReporter
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.AttachmentNone
import com.syrefen.tasks.details.ErrorMessage
import com.syrefen.tasks.details.TaskDetailsDeps
import com.syrefen.tasks.details.TaskDetailsState
import com.syrefen.tasks.details.TaskKey
import com.syrefen.tasks.details.TaskKeyCreatorPage
import com.syrefen.tasks.details.TaskResultState
import com.syrefen.tasks.details.TaskViewModel
import com.syrefen.tasks.details.UiMessage
import com.syrefen.tasks.details.onRetakeClick
import com.syrefen.tasks.details.onSendClick
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * K2: the task screen's view model of the app's Koin opens a task with a started submission,
 * refuses to send a required field left empty, leaves a file field empty (with the error shown)
 * when the picked file can't be uploaded, sends the answer (the stand-in completes it with
 * its score) and retakes the task on a new submission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskDetailsTest {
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
    fun sendsAndRetakesATask() {
        openEvent101()
        signInAsAnna(server)
        // AppMetrica is not activated without the app's keys: its tracker would throw on events.
        GlobalContext.get().get<AnalyticsDispatcher>().listeners.removeAll { it is AppMetricaReporter }
        val viewModel = GlobalContext.get().get<TaskViewModel> {
            parametersOf(
                TaskKeyCreatorPage(101, 301, null),
                { id: Long -> TaskKey(id, "", null) },
                TaskDetailsDeps(RuntimeEnvironment.getApplication(), TaskKey(301, "", null)),
            )
        }
        idleUntil { viewModel.state.value is TaskDetailsState }
        val started = (viewModel.state.value as TaskDetailsState).task.lastSubmission!!
        assertEquals(Task.Submission.Status.Started, started.status)
        val messages = mutableListOf<UiMessage>()
        viewModel.viewModelScope.launch { viewModel.messages.collect { messages += it } }

        // A file that can't be read is not attached: the field is empty again and the error shown.
        viewModel.onAddAttachment(3012, Uri.fromFile(File("/nonexistent/slides.txt")))
        idleUntil { messages.any { it is ErrorMessage } }
        assertEquals(AttachmentNone, viewModel.attachmentValue(3012).value)

        // The summary is required: nothing is sent while it is empty.
        viewModel.viewModelScope.launch { viewModel.onSendClick() }
        idleUntil { viewModel.fieldErrors.isNotEmpty() }
        assertEquals(setOf(3011L), viewModel.fieldErrors)

        viewModel.onValueChange(3011, "A good talk on coroutines")
        viewModel.viewModelScope.launch { viewModel.onSendClick() }
        idleUntil { viewModel.state.value is TaskResultState }
        val result = viewModel.state.value as TaskResultState
        assertEquals(10, result.score)
        assertTrue(result.feedback!!.comment!!.startsWith("Well summed up, see the notes."))
        assertEquals("A good talk on coroutines", result.task.lastSubmission!!.answers.single().value)

        viewModel.onRetakeClick()
        idleUntil { viewModel.state.value is TaskDetailsState }
        val retaken = (viewModel.state.value as TaskDetailsState).task.lastSubmission!!
        assertNotEquals(started.id, retaken.id)
        assertEquals("", viewModel.fieldValue(3011).value)
    }
}
