package com.syrefen.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import flow.Flow
import java.io.File
import java.net.URL
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * N2: a web page (a web link the running app is handed; after event 101 opened from the start as Anna
 * for the event's data) reaches the app through the bridges joined to its web
 * view: JsDataProvider gives it the current event's settings, its API token (the session's, once signed in) and the signed-in
 * attendee's token (a missing one as an error code); JsNavigator opens an app path (its handler
 * leaves the bridge's IO thread for the main one); JsImagePicker uploads the picked image to the
 * address the page names and hands the page the stored image's address, which serves it (an
 * address the server does not have, its status).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebPageBridgesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** Calls a bridge method the way page script does and waits for the page function it answers. */
    private fun BaseWebView.callPage(name: String, method: String, vararg args: String, answer: String): String {
        val bridge = shadowOf(webView).getJavascriptInterface(name)
        bridge.javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray()).invoke(bridge, *args)
        idleUntil { shadowOf(webView).lastEvaluatedJavascript?.startsWith("$answer(") == true }
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun pageReadsTheEventsDataAndTokens() {
        val activity = openEvent101AsAnna(server)
        val page = openPage(activity, "https://example.org/form", "Form")

        // Signed in, the app sends Anna's session token (the stand-in's) as the event's API token.
        val token = server.stateList("sessions").last { it.getValue("attendeeId").jsonPrimitive.content == "1" }.getValue("token").jsonPrimitive.content
        assertEquals("onApiToken(\"$token\")", page.callPage("JsDataProvider", "getApiToken", "onApiToken", "onNoApiToken", answer = "onApiToken"))
        assertEquals("onAuth(\"$token\")", page.callPage("JsDataProvider", "getAuthToken", "onAuth", "onNoAuth", answer = "onAuth"))
        assertTrue(page.callPage("JsDataProvider", "getEventSettings", "onSettings", answer = "onSettings").startsWith("onSettings({\"id\":101,"))
    }

    @Test
    fun pickedImageIsUploadedWhereThePageAsks() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = openPage(activity, "https://example.org/form", "Form")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(activity.cacheDir, "badge.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        val bridge = shadowOf(page.webView).getJavascriptInterface("JsImagePicker")
        // The page asks for an image to go up to [path]; the photo is picked; the page function that answers.
        fun upload(path: String, answer: String): String {
            bridge.javaClass.getMethod("sendImage", String::class.java, String::class.java, String::class.java, String::class.java)
                .invoke(bridge, "http://127.0.0.1:${server.port}/$path", "onUploaded", "onCancelled", "onFailed")
            idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            idleUntil { shadowOf(page.webView).lastEvaluatedJavascript?.startsWith("$answer(") == true }
            return shadowOf(page.webView).lastEvaluatedJavascript
        }

        val answer = upload("web/images", "onUploaded")
        val url = server.stateList("webImages").last().getValue("url").jsonPrimitive.content
        assertEquals("onUploaded({\"image\":\"$url\"})", answer)
        // The address handed to the page serves the image that went up.
        assertEquals(photo.readBytes().toList(), URL(url).readBytes().toList())
        // An address that the server does not have gets the server's status.
        assertEquals("onFailed(\"error_server_404\")", upload("web/nowhere", "onFailed"))
    }

    @Test
    fun pageOpensAnAppPath() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = openPage(activity, "https://example.org/form", "Form")
        assertEquals("onNoAuth(\"error.missing_auth_token\")", page.callPage("JsDataProvider", "getAuthToken", "onAuth", "onNoAuth", answer = "onNoAuth"))
        val bridge = shadowOf(page.webView).getJavascriptInterface("JsNavigator")
        bridge.javaClass.getMethod("open", String::class.java, String::class.java).invoke(bridge, "https://example.org/agenda", """{"title":"Agenda"}""")
        idleUntil { (Flow.get(activity).history.top<Any>() as? WebKey)?.url == "https://example.org/agenda" }
        assertEquals("Agenda", Flow.get(activity).history.top<WebKey>().config.title)
    }
}
