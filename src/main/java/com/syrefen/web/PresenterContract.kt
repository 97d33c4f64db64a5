package com.syrefen.web

/**
 * The presenter a web page view (BaseWebView) holds.
 */
interface PresenterContract {

    /** The view is on screen: the presenter prepares the page and has the view load it. */
    fun attachView(view: BaseWebView)

    fun detachView()
}
