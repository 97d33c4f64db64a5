package com.syrefen.web

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.mercdev.syrefen.ui.MainActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.syrefen.tasks.idleUntil

/** The web screen shown in a view tree, if any. */
fun webView(view: View): BaseWebView? = when (view) {
    is BaseWebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}

/** Opens a web page as a web link the running app is handed (its title in the link's extras), and gives its screen. */
fun openPage(activity: MainActivity, url: String, title: String): BaseWebView {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("title", title)
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
    idleUntil { webView(activity.window.decorView) != null }
    return webView(activity.window.decorView)!!
}
