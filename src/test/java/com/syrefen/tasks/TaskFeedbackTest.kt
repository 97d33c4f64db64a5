package com.syrefen.tasks

import com.syrefen.stopApp
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.feedback.FeedbackParams
import com.syrefen.tasks.feedback.FeedbackViewModel
import com.syrefen.tasks.feedback.onAttachmentClick
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * K3: the task feedback's view model of the app's Koin fetches an attachment of the reviewer's
 * feedback and opens its file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskFeedbackTest {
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
    fun opensAFeedbackAttachment() {
        val app = RuntimeEnvironment.getApplication()
        openEvent101()
        signInAsAnna(server)
        val api = GlobalContext.get().get<TasksApi>()
        val submission = runBlocking {
            api.reloadTask(301, 101)
            val started = api.getTask(301).lastSubmission!!
            api.submitTask(301, started.id, Task.SubmissionRequest(listOf(Task.Field.Value(3011, "Good talk"))))
            api.getSubmission(301, started.id)
        }
        assertEquals("Well summed up, see the notes.", submission.feedback!!.comment)

        val viewModel = GlobalContext.get().get<FeedbackViewModel> { parametersOf(FeedbackParams(301, submission.id)) }
        viewModel.onAttachmentClick(app, submission.feedback!!.attachments.single().id)
        var opened: Intent? = null
        idleUntil { opened = shadowOf(app).nextStartedActivity; opened != null }
        // A chooser over the view intent of the file.
        val view = opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://com.syrefen/task-attachments/9301-notes.txt", view.data.toString())
    }
}
