package com.syrefen.app

/**
 * Where a link is opened: in the browser, in the app's web view, or in the web view with its
 * controller (navigation buttons).
 */
enum class LinkViewMode {
    Browser,
    WebView,
    WebController,
}
