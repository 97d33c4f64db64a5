package com.syrefen.web.js

import android.content.Context
import android.content.DialogInterface
import androidx.compose.ui.text.platform.j
import com.syrefen.web.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.HashSet

internal class JsTaskRunnable(
    private val context: Context,
    private val title: String,
    private val message: String,
    private val callback: JsCallbackFunction,
    private val host: j
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any failure while building or showing the dialog is reported to the callback as "aborted".
        runCatching {
            MaterialAlertDialogBuilder(context).apply {
                setTitle(title)
                setMessage(message)
                // Continue reports Unit and cancelling reports "aborted", both through the same
                // callback.
                setPositiveButton(R.string.abort_dialog_continue) { _, _ -> callback(Unit) }
                setOnCancelListener { callback("aborted") }
                // The host keeps track of its open dialogs.
                setOnDismissListener { (host.w as HashSet<DialogInterface>).remove(it) }
            }.create().also {
                (host.w as HashSet<DialogInterface>).add(it)
            }.show()
        }.onFailure { callback("aborted") }
    }
}
