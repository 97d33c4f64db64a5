package com.syrefen.web

import com.syrefen.stopApp
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * N2: a page (a web link the running app is handed) reaches the app through the bridges its web view joins: JsToolbar sets the title, the end button's action and
 * the options menu, whose item calls back into the page; JsAlerts shows an alert whose answer the
 * page hears; JsImagePicker reports a picked image of a type it does not take to the page's error
 * function.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebBridgesTest {

    @After
    fun tearDown() {
        stopApp()
    }

    /** Calls a bridge method the way page script does, through the object joined under [name]. */
    private fun FullWebView.callPage(name: String, method: String, vararg args: String) {
        val bridge = shadowOf(webView).getJavascriptInterface(name)
        bridge.javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray()).invoke(bridge, *args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageDrivesTheToolbarAndHearsPickerErrors() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = openPage(activity, "https://example.org/agenda", "Agenda") as FullWebView

        view.callPage("JsToolbar", "setTitle", "Agenda")
        view.callPage("JsToolbar", "configureOptionsMenu", """[{"name":"Share","action":"share"}]""")
        assertEquals("Agenda", view.toolbar.titleText.toString())
        assertEquals(listOf("Share"), view.toolbar.options.map { it.name })
        view.toolbar.options.single().jsObject!!.invoke()
        assertEquals("window._ev_internal.evaluateCallback(\"share\")", shadowOf(view.webView).lastEvaluatedJavascript)
        // The end button's action set by the page goes back to the page the same way.
        view.callPage("JsToolbar", "setEndButtonAction", "next")
        view.toolbar.endContainer.performClick()
        assertEquals("window._ev_internal.evaluateCallback(\"next\")", shadowOf(view.webView).lastEvaluatedJavascript)

        view.callPage("JsAlerts", "showAlert", "Leave?", "Your answers are not sent", "onAnswer")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("onAnswer(true)", shadowOf(view.webView).lastEvaluatedJavascript)

        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("gif", "image/gif")
        val animation = File(activity.cacheDir, "party.gif").apply { writeBytes(ByteArray(7)) }
        view.callPage("JsImagePicker", "sendImage", "http://upload.example/images", "onUploaded", "onCancelled", "onFailed")
        val started = shadowOf(activity).nextStartedActivityForResult
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(animation)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("onFailed(\"error_image_format_not_supported\")", shadowOf(view.webView).lastEvaluatedJavascript)
    }
}
