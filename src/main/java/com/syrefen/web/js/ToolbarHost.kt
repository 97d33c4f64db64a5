package com.syrefen.web.js

import android.os.Handler
import android.os.Looper
import com.syrefen.web.WebToolbar

/**
 * Applies the page's toolbar changes on the main thread, in the order the page made them.
 */
internal class ToolbarHost(private val toolbar: WebToolbar) {
    /** Holds the queued changes; removing its messages drops those not yet applied. */
    val primary = Handler(Looper.getMainLooper())

    fun postToToolbar(change: WebToolbar.() -> Unit) {
        primary.post { toolbar.change() }
    }
}
