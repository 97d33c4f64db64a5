package com.syrefen.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * K2: a task tapped in my tasks (opened from the event's menu) opens its screen, where a tap on the task's file fetches and opens
 * it; its field filled in and a file picked for its file field (uploaded to the stand-in) and sent,
 * (sent with the required field empty, the field shows its error first),
 * the stand-in completes the task and the screen shows the result with its score (the points of the
 * fields answered) and feedback, whose "Read more" opens the full feedback, where its attached file opens (K3); the
 * answers sent show the file, which opens. Retaking the finished task starts a new submission: the
 * form again, its field empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun fillsInAndSendsATask() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tasks")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Write a session summary" } }
            .click("Write a session summary")

        val form = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Summary *" } }
        assertTrue(form.any { it.text() == "Summary *" })
        form.click("brief.txt")
        var opened: Intent? = null
        idleUntil { opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; opened != null }
        // A chooser over the view intent of the file.
        assertEquals("content://com.syrefen/task-attachments/9302-brief.txt",
            opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())

        // The file field's row opens the picker; the file picked is uploaded and shown attached.
        form.click("Slides")
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val slides = File(RuntimeEnvironment.getApplication().cacheDir, "slides.txt").apply { writeText("Three slides on flows") }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(slides)))
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "slides.txt" } }

        // The summary is required: sent empty, the field shows its error and nothing is sent.
        form.first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Send" } }.click("Send")
        val required = activity.getString(2131952609)
        assertTrue(nodesUntil(activity) { nodes -> nodes.any { it.text() == required } }.any { it.text() == required })

        sendTask(activity, "A good talk on coroutines")

        val result = nodesUntil(activity) { nodes -> nodes.any { it.text() == "10 / 10" } }
        assertTrue(result.any { it.text() == "Done" })
        assertTrue(result.any { it.text()?.startsWith("Well summed up, see the notes.") == true })
        // K3: the reviewer's feedback, cut after five lines, opens in full on its own screen, where its file opens from the stand-in.
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Read more" } }.click("Read more")
        val feedback = nodesUntil(activity) { nodes -> nodes.any { it.text()?.endsWith("Add a conclusion.") == true } }
        assertEquals(listOf("Feedback", "Well summed up, see the notes.\nClear structure.\nGood examples.\nMind the timing.\nCite your sources.\nAdd a conclusion.", "notes.txt"),
            feedback.mapNotNull { it.text() }.take(3))
        feedback.click("notes.txt")
        idleUntil { opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; opened?.action == Intent.ACTION_CHOOSER }
        assertEquals("content://com.syrefen/task-attachments/9301-notes.txt",
            opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())
        // The top bar's back button.
        feedback.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        // The answers sent: the file attached to the field opens from the stand-in.
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Show answers" } }.click("Show answers")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "slides.txt" } }.click("slides.txt")
        idleUntil { opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; opened?.action == Intent.ACTION_CHOOSER }
        val file = opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!
        assertEquals("content://com.syrefen/task-attachments/9401-slides.txt", file.toString())
        assertEquals("\"Three slides on flows\"", activity.contentResolver.openInputStream(file)!!.reader().readText())
        activity.onBackPressedDispatcher.onBackPressed()

        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Retake" } }.click("Retake")
        val retaken = nodesUntil(activity) { nodes -> nodes.any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "" } }
        assertTrue(retaken.any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "" })
        // Sent without the file, the new submission scores the summary's points only.
        sendTask(activity, "A second summary")
        val rescored = nodesUntil(activity) { nodes -> nodes.any { it.text() == "6 / 10" } }.mapNotNull { it.text() }
        assertTrue(rescored.toString(), "6 / 10" in rescored && "Done" in rescored)
    }
}

/** Types [text] into the task's text field and sends the form. */
internal fun sendTask(activity: Activity, text: String) {
    nodesUntil(activity) { nodes -> nodes.any { SemanticsActions.SetText in it.config } }.first { SemanticsActions.SetText in it.config }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    nodesUntil(activity) { nodes ->
        nodes.any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }
    }.first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
    nodesUntil(activity) { nodes -> nodes.any { it.text() == "Send" } }.click("Send")
}
