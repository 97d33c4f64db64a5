/*
 * Runs one of the web view's actions chosen by id: going back, returning the view's url, config or
 * mode, or closing the screen.
 */
package com.syrefen.web

import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.mercdev.syrefen.ui.MainActivity

// Callbacks of the web view, selected by id
class WebViewAction(val view: BaseWebView, val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Ids 0 and 1 do the same thing; every id outside 0 to 4 falls through to
        // presenter.close(), and the presenter must be a WebPresenter or the cast throws.
        when (id) {
            0 -> {
                val presenter = view.presenter as WebPresenter
                (i5_2.b(presenter.detailsPresenter.activityIdentifier) as MainActivity).goBack(false)
                return Unit
            }
            1 -> {
                val presenter = view.presenter as WebPresenter
                (i5_2.b(presenter.detailsPresenter.activityIdentifier) as MainActivity).goBack(false)
                return Unit
            }
            2 -> return view.url
            3 -> return view.config
            4 -> return view.config.mode
            else -> {
                val presenter = view.presenter as WebPresenter
                presenter.close()
                return Unit
            }
        }
    }
}
