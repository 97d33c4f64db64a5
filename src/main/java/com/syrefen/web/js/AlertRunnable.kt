package com.syrefen.web.js

import android.app.Dialog
import android.content.Context
import androidx.compose.ui.text.platform.j
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows a page's alert (JsAlerts.showAlert; [kind] 1) on the main thread: OK reports POSITIVE,
 * Cancel NEGATIVE and a cancelled dialog CANCELED to [callback]. The [host] keeps the dialog until
 * it is dismissed, so that the bridge can dismiss it when the page goes away.
 */
internal class AlertRunnable(
    private val context: Context,
    private val title: String,
    private val message: String,
    private val callback: JsCallbackFunction,
    private val host: j,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val dialogs = host.w as HashSet<Dialog>
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(JsAlertsBridge.Result.POSITIVE) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(JsAlertsBridge.Result.NEGATIVE) }
            .setOnCancelListener { callback(JsAlertsBridge.Result.CANCELED) }
            .setOnDismissListener { dialogs.remove(it) }
            .create()
            .also { dialogs.add(it) }
            .show()
    }
}
