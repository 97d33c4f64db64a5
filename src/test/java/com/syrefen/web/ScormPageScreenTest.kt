/*
 * Runs a SCORM page end to end: it signs in, opens event 101 and then opens the package URL as a
 * full web page. It then calls the JsScorm and JsNavigator objects joined to that page's web view
 * directly, as page script would. A saved state is read back through the same bridge and decoded,
 * Next is expected in the toolbar, and close is expected to detach the page. Each bridge call
 * answers by evaluating the callback it names in the page, so the test waits with idleUntil until
 * that callback shows up as the last evaluated script.
 */
package com.syrefen.web

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.web.js.JsScorm
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J8/N2: the SCORM package's page (its link handed to the app after event 101 opened from the start
 * as Anna) keeps its state at the server through the JsScorm bridge its
 * web page screen joins, shows Next in the toolbar, and leaves the screen through JsNavigator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScormPageScreenTest {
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
    fun thePageKeepsItsStateShowsNextAndCloses() {
        val activity = openEvent101AsAnna(server)
        val url = "https://content.example/content/101/scorm/1210/index.html?scormId=1210"
        val page = openPage(activity, url, "Safety training") as FullWebView
        val web = shadowOf(page.webView)
        val scorm = web.getJavascriptInterface("JsScorm") as JsScorm

        // The state goes across as base64 of UTF-8 JSON, and 1210 matches the scormId in the page
        // URL.
        scorm.setState(1210, """{"lesson":"3"}""".encodeUtf8().base64(), 0, "onSaved", "onFailed")
        idleUntil { web.lastEvaluatedJavascript?.startsWith("onSaved(") == true }
        scorm.getState(1210, 0, "onLoaded", "onFailed")
        idleUntil { web.lastEvaluatedJavascript?.startsWith("onLoaded(") == true }
        // Reads the argument of the onLoaded("…") call, the text between (" and "), decodes it
        // from base64 to UTF-8 and expects the JSON that was saved above.
        val state = web.lastEvaluatedJavascript.substringAfter("(\"").substringBefore("\")").decodeBase64()!!.utf8()
        assertEquals("3", Json.parseToJsonElement(state).jsonObject["lesson"]!!.jsonPrimitive.content)

        scorm.showNextButton()
        idleUntil { page.toolbar.endLabel.text.toString() == "Next" }
        assertEquals("Next", page.toolbar.endLabel.text.toString())

        val navigator = web.getJavascriptInterface("JsNavigator")
        // JsNavigator comes back untyped, so close is called by reflection.
        navigator.javaClass.getMethod("close").invoke(navigator)
        idleUntil { !page.isAttachedToWindow }
        assertEquals(false, page.isAttachedToWindow)
    }
}
