package com.syrefen.web.js

/**
 * An object that a web page reaches as window.[name]: its @JavascriptInterface methods are joined
 * to the web view under that name, and it follows the screen's lifecycle. Each hook does nothing
 * unless the bridge needs it.
 */
interface JsBridge {
    val name: String

    fun onCreate() {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    /** Runs before the page is loaded. */
    suspend fun prepare() {}

    /** Waits until the bridge can serve the page. */
    suspend fun awaitReady() {}

    fun onDestroyView() {}

    suspend fun onDestroy() {}

    /** Drops what the bridge holds for the current page. */
    suspend fun clear() {}

    /** Releases the bridge when its web view goes away. */
    fun dispose() {}
}
