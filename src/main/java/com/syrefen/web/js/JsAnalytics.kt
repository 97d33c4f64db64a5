/*
 * Lets page script send analytics events and screen views. The dispatcher comes from Koin on first
 * use. trackEvent decodes the optional properties JSON, converts it with Q2_2.d and passes it with
 * the event name to every listener of the dispatcher, while trackScreen goes straight to the
 * dispatcher.
 */
package com.syrefen.web.js

import android.webkit.JavascriptInterface
import analytics.AnalyticsDispatcher
import com.syrefen.api.common.ApiJson
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import kotlinx.serialization.json.JsonObject
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class JsAnalytics : JsBridge, KoinComponent {

    /**
     * Synchronized because JavascriptInterface calls arrive on a WebView background thread.
     */
    private val analytics = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsDispatcher>() }

    override val name = "JsAnalytics"
    override fun onCreate() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onDestroyView() {}
    override suspend fun clear() {}
    override fun dispose() {}

    @JavascriptInterface
    fun trackEvent(eventName: String, properties: String?) {
        try {
            val dispatcher = analytics.value
            val props = when {
                properties != null -> Q2_2.d(ApiJson.decodeFromString(JsonObject.serializer(), properties))
                else -> null
            }
            for (tracker in dispatcher.listeners) {
                tracker.track(props, eventName)
            }
        } catch (err: Throwable) {
            AppLogger.log(name, 4, "Unable to track event '$eventName'", err)
        }
    }

    @JavascriptInterface
    fun trackScreen(screenName: String) {
        analytics.value.trackScreen(null, screenName)
    }
}
