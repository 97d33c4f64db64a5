package com.syrefen.web

import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Told by the web view client how the page's loading goes.
 */
interface OnStatusListener

/**
 * A view showing a web page: its loading progress and, when the page fails, its error view.
 */
interface WebContentView : OnStatusListener {

    val progressView: LinearProgressIndicator

    fun showErrorView()
}
