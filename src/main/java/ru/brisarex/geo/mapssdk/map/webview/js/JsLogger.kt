/*
 * Exposes postMessage to page JavaScript and logs each message it receives as an error tagged
 * MapsSdk.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import android.webkit.JavascriptInterface
import logging.Logger

internal class JsLogger(private val logger: Logger) {

    @JavascriptInterface
    fun postMessage(msg: String) {
        logger.error("MapsSdk", msg)
    }
}
