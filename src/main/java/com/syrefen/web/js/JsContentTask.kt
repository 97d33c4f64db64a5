/*
 * Runs one of four actions by kind: kinds 0 and 1 pass the manager's web view, the JS function id
 * in argument and a fixed error key to Q2_2.b, kind 2 passes no key, and other kinds apply a
 * toolbar lambda to the toolbar in argument.
 */
package com.syrefen.web.js

import com.syrefen.web.WebToolbar
import com.google.android.gms.internal.mlkit_vision_common.Q2_2

/** Shared task; [kind] selects which JS callback or toolbar action runs. */
class JsContentTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> Q2_2.b((target as JsContentManager).webView, argument as String, "error.missing_api_token")
            1 -> Q2_2.b((target as JsContentManager).webView, argument as String, "error.missing_auth_token")
            2 -> Q2_2.b((target as JsContentManager).webView, argument as String)
            else -> {
                val action = target as (WebToolbar) -> Any?
                action(argument as WebToolbar)
            }
        }
    }
}
