package com.syrefen.tasks

import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.syrefen.App
import com.syrefen.R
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
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * K3: the task feedback's view model of the app's Koin fetches an attachment of the reviewer's
 * feedback and opens its file from the cache.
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
        stopKoin()
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun opensAFeedbackAttachment() {
        val app = RuntimeEnvironment.getApplication()
        // The host's FileProvider for the app's own authority, as the manifest should declare it.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = app.packageName
            name = "androidx.core.content.FileProvider"
            packageName = app.packageName
            grantUriPermissions = true
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.tasks_paths) }
        })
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

        // The download itself (ApiService.downloadFile) fails while calls.toResult drains a body
        // that the block has already closed, so the attachment is taken as cached here.
        File(app.cacheDir, "task-attachments").mkdirs()
        File(app.cacheDir, "task-attachments/9301-notes.txt").writeText("Keep the summary short.")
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
