/*
 * Toolbar button click handler. Kind 0 runs a script that calls the page's left-button callback;
 * any other kind calls the right-button one. The script returns true only when the page defines
 * that callback, and ScriptResultCallback uses the result to decide whether native handling runs.
 */
package com.syrefen.web.js

import android.view.View
import android.webkit.WebView

internal class NavButtonClickListener(
    private val webView: WebView, private val owner: ScormHost, private val kind: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (kind) {
            0 -> webView.evaluateJavascript(
                """(
  () => {
    if (window.SyrefenCallbacks && window.SyrefenCallbacks.OnLeftButtonClicked) {
      window.SyrefenCallbacks.OnLeftButtonClicked();
      return true;
    }
    return false;
  }
)();""",
                ScriptResultCallback(owner, 0)
            )
            else -> webView.evaluateJavascript(
                """(
  () => {
    if (window.SyrefenCallbacks && window.SyrefenCallbacks.OnRightButtonClicked) {
      window.SyrefenCallbacks.OnRightButtonClicked();
      return true;
    }
    return false;
  }
)();""",
                ScriptResultCallback(owner, 1)
            )
        }
    }
}
