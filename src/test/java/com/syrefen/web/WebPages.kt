package com.syrefen.web

import android.view.View
import android.view.ViewGroup
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.WebConfig
import com.syrefen.tasks.idleUntil
import flow.Flow

/** The web screen shown in a view tree, if any. */
fun webView(view: View): BaseWebView? = when (view) {
    is BaseWebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}

/** Opens a web page as the app does, by its key, and gives its screen. */
fun openPage(activity: MainActivity, url: String, title: String): BaseWebView {
    Flow.get(activity).set(WebKey(-1, url, WebConfig(title = title), null))
    idleUntil { webView(activity.window.decorView) != null }
    return webView(activity.window.decorView)!!
}
