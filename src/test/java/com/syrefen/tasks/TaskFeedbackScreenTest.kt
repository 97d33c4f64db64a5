package com.syrefen.tasks

import android.content.Intent
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Task
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.feedback.Attachment
import com.syrefen.tasks.feedback.TaskFeedbackKey
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * K3: the task feedback screen, opened by its Flow key with the reviewer's feedback on a sent
 * answer, shows the comment and the attached file; a tap on the file fetches it and opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskFeedbackScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheFeedbackAndOpensItsAttachment() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInAsAnna(server)
        val api = GlobalContext.get().get<TasksApi>()
        val submission = runBlocking {
            api.reloadTask(301, 101)
            val started = api.getTask(301).lastSubmission!!
            api.submitTask(301, started.id, Task.SubmissionRequest(listOf(Task.Field.Value(3011, "Good talk"))))
            api.getSubmission(301, started.id)
        }
        val feedback = submission.feedback!!
        val attachments = feedback.attachments.map { Attachment(it.id, it.name.orEmpty(), it.size) }
        Flow.get(activity).set(TaskFeedbackKey(301, "Write a session summary", submission.id, feedback.comment!!, ArrayList(attachments), null))

        val shown = nodesUntil(activity) { nodes ->
            layOutCompose(activity.window.decorView)
            nodes.any { it.text() == "notes.txt" }
        }
        assertEquals(listOf("Feedback", "Well summed up, see the notes.", "notes.txt"), shown.mapNotNull { it.text() }.take(3))

        shown.click("notes.txt")
        var opened: Intent? = null
        idleUntil { opened = shadowOf(app).nextStartedActivity; opened != null }
        // A chooser over the view intent of the file.
        val view = opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://com.syrefen/task-attachments/9301-notes.txt", view.data.toString())
    }
}
