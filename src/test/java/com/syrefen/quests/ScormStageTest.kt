package com.syrefen.quests

import android.content.Intent
import android.net.Uri
import android.view.View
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import okio.ByteString.Companion.encodeUtf8
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The package's script (opened in [trackId], 0 for none) reports it completed and shows the page's
 * Next button through its SCORM bridge; Next leaves the page for the stage screen.
 */
internal fun completePackage(root: View, scormId: Long, trackId: Long) {
    val page = find(root, WebView::class.java).single()
    val scorm = shadowOf(page).getJavascriptInterface("JsScorm") as JsScorm
    scorm.setState(scormId, """{"cmi":{"completion_status":"completed"}}""".encodeUtf8().base64(), trackId, "done", "failed")
    idleUntil { shadowOf(page).lastEvaluatedJavascript?.startsWith("done") == true }
    (shadowOf(page).getJavascriptInterface("JsToolbar") as ScormHost).setEndButtonVisible(true)
    scorm.showNextButton()
    idleUntil { "Next" in texts(root) }
    tap(root, "Next")
}

/**
 * J8: a SCORM stage on the course page (opened by its syrefen://event/{e}/course/{id} link) opens
 * its stage screen, whose start button opens the package the stand-in names in a web page screen,
 * with the stage's ids; once the package reports it completed, the stage's Continue goes on to the
 * course page, its progress moved on. J7: once the last stage of a course is completed, the back press
 * from its stage screen comes to the kept course page, which opens the final screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScormStageTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** The course's link with the event open ("Links inside the app" preview on), then its stage screen. */
    private fun openStage(course: Int, stage: String): Triple<MainActivity, Flow, View> {
        openEvent101AsAnna(server)
        runBlocking { FeaturePreview.AppPaths.setEnabled(GlobalContext.get().get<android.content.Context>(), true) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///event/101/course/$course"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        idleUntil { flow.history.top<Any>() is QuestKey && stage in texts(root) }

        tap(root, stage)
        idleUntil { flow.history.top<Any>() is ScormKey && "Start" in texts(root) }
        return Triple(activity, flow, root)
    }

    @Test
    fun theStageOpensItsPackageInAWebPage() {
        val (_, flow, root) = openStage(12, "Safety training")
        assertTrue("Watch the training course" in texts(root))

        tap(root, "Start")
        idleUntil { flow.history.top<Any>() is WebKey }
        val web = flow.history.top<WebKey>()
        assertTrue(web.url, web.url.startsWith("https://content.example/content/101/scorm/1210/index.html?scormId=1210"))
        assertTrue(web.url, "questId=12" in web.url && "stageId=121" in web.url && "isLearningEnabled=true" in web.url)
        assertEquals("Safety training", web.config.title)

        // Once the package is completed, the stage screen shows it, and its Continue goes on to the
        // course page, its progress moved on.
        completePackage(root, 1210, 0)
        idleUntil { flow.history.top<Any>() is ScormKey && "Continue" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("The stage is completed", "Continue")))
        tap(root, "Continue")
        idleUntil { flow.history.top<Any>() is QuestKey && "50%" in texts(root) }
        assertTrue(texts(root).toString(), "50%" in texts(root))
    }

    @Test
    fun theLastStageOpensTheFinalScreen() {
        val (activity, flow, root) = openStage(13, "First aid training")
        tap(root, "Start")
        idleUntil { flow.history.top<Any>() is WebKey }
        completePackage(root, 1310, 0)
        // The course is completed: the stage screen has no Continue, the back press leaves it.
        idleUntil { flow.history.top<Any>() is ScormKey && "The stage is completed" in texts(root) }
        assertTrue(texts(root).toString(), "The stage is completed" in texts(root) && "Continue" !in texts(root))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is QuestComplete && "Course passed" in texts(root) }
        assertTrue(flow.history.toString(), flow.history.top<Any>() is QuestComplete)
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Course passed", "You know the first aid basics.")))
    }
}
