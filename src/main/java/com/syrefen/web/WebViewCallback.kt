/*
 * Reacts to a value from the web view by retrying the resource load or updating the progress bar.
 */
package com.syrefen.web

import android.view.View

// Refresh (id 0) and progress callbacks of the web view
class WebViewCallback(val view: BaseWebView, val id: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                // A non-View value makes this cast throw; the error view is hidden before loading
                // restarts.
                value as View
                view.errorView.visibility = View.GONE
                (view.presenter as WebPresenter).prepareWebResource()
            }
            else -> {
                val progress = value as Int
                view.progressView.progress = progress
            }
        }

        return Unit
    }
}
