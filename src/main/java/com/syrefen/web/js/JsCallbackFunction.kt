/*
 * Serves as a one-argument function whose branch is chosen by kind. For kind 0, target is the
 * alerts bridge and argument is a JS function id, and the Result becomes a true or false flag
 * passed with them to Q2_2.b. Otherwise, value is a WebToolbar, target is its option list and
 * argument is a ScormHost.
 */
package com.syrefen.web.js

import com.syrefen.web.WebToolbar
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import com.syrefen.web.js.JsAlertsBridge as JsAlerts
import com.syrefen.web.js.ScormHost as JsToolbar

/**
 * Shared callback: [kind] 0 reports an alert result to a JS function,
 * any other kind fills a toolbar with options.
 */
class JsCallbackFunction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as JsAlerts.Result
                val bridge = target as JsAlerts
                val functionId = argument as String
                Q2_2.b(bridge.webView, functionId, result == JsAlerts.Result.POSITIVE)
            }
            else -> {
                val toolbar = value as WebToolbar
                val owner = argument as JsToolbar
                toolbar.setOptionsMenu(target as List<Nothing>)
                toolbar.setEndButtonImage(2131231902)
                toolbar.setEndButtonVisible(true)
                // The host's old end action is dropped, and its end click now opens the options.
                owner.lastEndAction = null
                owner.onEndClick = { toolbar.showOptions() }
            }
        }
    }
}
