package com.syrefen.catalogs

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.find
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import com.syrefen.web.WebKey
import com.syrefen.web.js.JsDataProvider
import com.syrefen.web.js.JsNavigator
import flow.Flow
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * L1: a course's stage whose content is a catalog (Onboarding's "Welcome", reached from the menu's
 * My tracks) opens the catalog under the course, ending in the stage's "go on" row; the row
 * completes the stage and goes on with the course, back on its page. The next stage's catalog offers
 * the stage's poll, whose page's answers complete the stage and with it the course.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CatalogStageScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aStagesCatalogGoesOnWithTheCourse() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tracks")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Newcomers" } }.click("Newcomers")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Welcome" } }.click("Welcome")
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        idleUntil { flow.history.top<Any>() is QuestKey && "Welcome" in texts(root) }

        tap(root, "Welcome")
        idleUntil { flow.history.top<Any>() is CatalogScreen && "Gold partners" in texts(root) }
        assertEquals(11L, flow.history.top<CatalogScreen>().parent?.questId)
        // The stage's row comes last, after the catalog's items.
        val list = find(root, RecyclerView::class.java).single()
        val items = { list.adapter!!.itemCount }
        idleUntil { items() == 6 }
        assertEquals(6, items())
        list.scrollToPosition(5)
        idleUntil { list.findViewHolderForAdapterPosition(5) != null }
        val row = list.findViewHolderForAdapterPosition(5)!!.itemView as TextView
        assertEquals("Continue", row.text.toString())
        row.performClick()
        // The stage is completed: back on the course page, its progress moved on.
        idleUntil { flow.history.top<Any>() is QuestKey && "50%" in texts(root) }
        assertTrue(texts(root).toString(), flow.history.top<Any>() is QuestKey && "50%" in texts(root))

        // The next stage, Quiz, is open: its catalog offers the stage's poll under its button text,
        // which opens the poll's page.
        val page = find(root, RecyclerView::class.java).single()
        page.scrollToPosition(page.adapter!!.itemCount - 1)
        idleUntil { "Quiz" in texts(root) }
        tap(root, "Quiz")
        idleUntil { flow.history.top<Any>() is CatalogScreen && "Take the quiz" in texts(root) }
        tap(root, "Take the quiz")
        idleUntil { flow.history.top<Any>() is WebKey }
        assertEquals("https://content.example/content/101/polls/201", flow.history.top<WebKey>().url)

        // The page (the stand-in's) asks the poll's questions; its script, which a web view runs none of here, sends the
        // answers with the signed-in attendee's token from its JsDataProvider bridge, then closes through JsNavigator.
        assertTrue(URL("http://127.0.0.1:${server.port}/content/101/polls/201").readText().contains("Did you like the event?"))
        val web = find(root, WebView::class.java).single()
        (shadowOf(web).getJavascriptInterface("JsDataProvider") as JsDataProvider).getAuthToken("send", "failed")
        idleUntil { shadowOf(web).lastEvaluatedJavascript?.startsWith("send(") == true }
        val answers = URL("http://127.0.0.1:${server.port}/polls/201/answers").openConnection() as HttpURLConnection
        answers.requestMethod = "POST"
        answers.doOutput = true
        answers.setRequestProperty("Authorization", "Bearer " + shadowOf(web).lastEvaluatedJavascript.split('"')[1])
        answers.setRequestProperty("Content-Type", "application/json")
        answers.outputStream.use { it.write("""[{"screenId": 2011, "questionId": 20111, "optionId": 201111}]""".toByteArray()) }
        assertEquals(204, answers.responseCode)
        (shadowOf(web).getJavascriptInterface("JsNavigator") as JsNavigator).close()
        // The stage is completed: its catalog's last row completes it; the course is finished, its final screen shown.
        idleUntil { flow.history.top<Any>() is CatalogScreen && "Complete the stage" in texts(root) }
        tap(root, "Complete the stage")
        idleUntil { "Well done" in texts(root) }
        assertTrue(texts(root).toString(), "Well done" in texts(root))
        tap(root, "Close")
        idleUntil { flow.history.top<Any>() is QuestKey && "Completed" in texts(root) }
        assertTrue(texts(root).toString(), "Completed" in texts(root))
    }
}
