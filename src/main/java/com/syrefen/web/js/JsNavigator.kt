/*
 * Lets page script navigate the app: open routes a uri with JSON properties through the app path
 * router, close leaves the screen, and openMenu closes the web presenter. Each call returns at
 * once and does its work in a coroutine on scope, logging the outcome instead of reporting it to
 * the page. Every handler rethrows cancellation, so a cancelled scope stops the work rather than
 * logging a failure.
 */
package com.syrefen.web.js

import android.content.Context
import android.webkit.JavascriptInterface
import com.syrefen.api.common.ApiJson
import com.syrefen.app.AppMarkerD as AppPathOpener
import com.syrefen.createIoScope
import com.syrefen.ui.apppath.AppPathRouter
import com.syrefen.ui.apppath.openPath
import com.syrefen.web.WebPresenter
import com.syrefen.web.WebRouter
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import com.mercdev.syrefen.ui.MainActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class JsNavigator(private val context: Context?, private val router: WebRouter) : JsBridge, KoinComponent {

    /**
     * Resolved from Koin once, on the first open call, and shared by later calls.
     */
    private val appPathLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppPathOpener>() }
    private val scope = createIoScope()

    override val name = "JsNavigator"
    override fun onCreate() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onDestroyView() {}
    override suspend fun clear() {}
    override fun dispose() {}

    @JavascriptInterface
    fun open(uri: String, properties: String?) {
        scope.launch {
            AppLogger.debug(name, "Open uri request: uri = $uri, properties = $properties")
            // A uri that is empty or only whitespace, such as "  ", is logged and dropped before
            // any routing.
            if (uri.isBlank()) {
                AppLogger.debug(name, "Open uri request failed: uri is empty")
                return@launch
            }
            try {
                withContext(M_2.b) {
                    // A missing or "null" properties string is treated as an empty object
                    val data = ApiJson.decodeFromString(
                        JsonObject.serializer(),
                        properties.takeUnless { it == "null" } ?: "{}"
                    )
                    (appPathLazy.value as AppPathRouter).openPath(context!!, uri, Q2_2.d(data))
                }
                AppLogger.debug(name, "Open uri request success")
            } catch (err: CancellationException) {
                throw err
            } catch (err: Throwable) {
                AppLogger.error(name, "Open uri request failed: ${err.message}")
            }
        }
    }

    @JavascriptInterface
    fun close() {
        // The screen is left on the main thread, where the navigation runs.
        scope.launch(Dispatchers.Main) {
            try {
                (i5_2.b((router.host.presenter as WebPresenter).screen.context) as MainActivity).closeScreen(false)
                AppLogger.debug(name, "close() success")
            } catch (err: CancellationException) {
                throw err
            } catch (err: Throwable) {
                AppLogger.error(name, "close() failed: %s", err.message)
            }
        }
    }

    @JavascriptInterface
    fun openMenu() {
        scope.launch(Dispatchers.Main) {
            try {
                (router.host.presenter as WebPresenter).close()
                AppLogger.debug(name, "openMenu() success")
            } catch (err: CancellationException) {
                throw err
            } catch (err: Throwable) {
                AppLogger.error(name, "openMenu() failed: %s", err.message)
            }
        }
    }
}
