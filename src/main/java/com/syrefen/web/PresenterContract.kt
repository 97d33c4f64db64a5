package com.syrefen.web

/**
 * The presenter a web page view (BaseWebView) holds.
 */
interface PresenterContract
