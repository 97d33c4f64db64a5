package com.syrefen.quests

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.questcomplete.QuestComplete
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.StandInServer
import com.syrefen.quests.quest.QuestKey
import com.syrefen.quests.scorm.ScormKey
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tap
import com.syrefen.texts
import com.syrefen.web.WebKey
import com.syrefen.web.js.JsScorm
import com.syrefen.web.js.ScormHost
import flow.Flow
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J7: finishing the last stage of a course with a final screen (its SCORM package reports it
 * completed) and going back to the course page, kept with its state, opens the final screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuestCompleteTest {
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
    fun theLastStageOpensTheFinalScreen() {
        openEvent101AsAnna(server)
        runBlocking { FeaturePreview.AppPaths.setEnabled(GlobalContext.get().get<android.content.Context>(), true) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///event/101/course/13"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        idleUntil { flow.history.top<Any>() is QuestKey && "First aid training" in texts(root) }
        tap(root, "First aid training")
        idleUntil { flow.history.top<Any>() is ScormKey && "Start" in texts(root) }
        tap(root, "Start")
        idleUntil { flow.history.top<Any>() is WebKey }

        val page = find(root, WebView::class.java).single()
        val scorm = shadowOf(page).getJavascriptInterface("JsScorm") as JsScorm
        scorm.setState(1310, """{"cmi":{"completion_status":"completed"}}""".encodeUtf8().base64(), 0, "done", "failed")
        idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("done") == true }
        (shadowOf(page).getJavascriptInterface("JsToolbar") as ScormHost).setEndButtonVisible(true)
        scorm.showNextButton()
        idleUntil { "Next" in texts(root) }
        tap(root, "Next")
        // The course is completed: the stage screen has no Continue, the back press leaves it.
        idleUntil { flow.history.top<Any>() is ScormKey && "The stage is completed" in texts(root) }
        assertTrue(texts(root).toString(), "The stage is completed" in texts(root) && "Continue" !in texts(root))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is QuestComplete && "Course passed" in texts(root) }
        assertTrue(flow.history.toString(), flow.history.top<Any>() is QuestComplete)
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Course passed", "You know the first aid basics.")))
    }
}
