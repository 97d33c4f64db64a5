/*
 * Handles the value returned by the nav-button script: kind 0 is the start button, any other kind
 * is the end button.
 */
package com.syrefen.web.js

import android.webkit.ValueCallback

// Falls back to the native handling when the page did not handle the button click itself.
internal class ScriptResultCallback(
    private val owner: ScormHost, private val kind: Int
) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        when (kind) {
            0 -> {
                // evaluateJavascript yields the result as a JSON string, so only "true" counts as
                // handled; "false", "null" or anything else falls through.
                if (value.toBooleanStrictOrNull() != true) {
                    val label = owner.lastStartAction
                    // A label stored by ToolbarLabelSetter takes priority and is sent to the page
                    // through webViewBridge; without one, onStartClick runs if it is set.
                    if (label == null) {
                        owner.onStartClick?.invoke()
                    } else {
                        owner.webViewBridge.evaluateCallback(label)
                    }
                }
            }
            else -> {
                if (value.toBooleanStrictOrNull() != true) {
                    val label = owner.lastEndAction
                    if (label == null) {
                        owner.onEndClick?.invoke()
                    } else {
                        owner.webViewBridge.evaluateCallback(label)
                    }
                }
            }
        }
    }
}
