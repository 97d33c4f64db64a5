/*
 * Lets page script open native alerts and closes them on dispose. dialogHost carries a Handler in
 * v, the open dialogs in w and a weak context in x. showAlert posts an AlertRunnable on that
 * Handler, and dispose empties the Handler's queue and dismisses the set.
 */
package com.syrefen.web.js

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.ui.text.platform.j
import java.lang.ref.WeakReference

class JsAlertsBridge(context: Context?, val webView: WebView?) : JsBridge {

    private val dialogHost = j(context, 13)

    /** What the user did with an alert: the page hears true for POSITIVE alone. */
    enum class Result { POSITIVE, NEGATIVE, CANCELED }

    override val name = "JsAlerts"
    override fun onCreate() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onDestroyView() {}
    override suspend fun clear() {}

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        (dialogHost.v as Handler).removeCallbacksAndMessages(null)
        val dialogs = dialogHost.w as HashSet<Dialog>
        for (dialog in dialogs) {
            dialog.dismiss()
        }
        dialogs.clear()
    }

    @JavascriptInterface
    fun showAlert(title: String, message: String, callbackId: String) {
        val callback = JsCallbackFunction(0, this, callbackId)
        // If the context has been collected, nothing is posted and the page callback never fires.
        val context = (dialogHost.x as WeakReference<*>).get() as Context?
        if (context != null) {
            (dialogHost.v as Handler).post(AlertRunnable(context, title, message, callback, dialogHost, 1))
        }
    }
}
