/*
 * Exposes SCORM state calls and a next-button hook to page JavaScript through WebView interface
 * methods. getState and setState fetch or store state through ApiProvider. They then hand Base64
 * text of the result, or of an error built by toErrorJson, to Q2_2.b with the page's onSuccess or
 * onError name on the main thread. showNextButton reconfigures the host's end button so that
 * clicking it calls router.finish. The WebView and host are held weakly, so results that arrive
 * after either is collected are dropped with no callback.
 */
package com.syrefen.web.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.syrefen.R
import com.syrefen.api.ApiProvider
import com.syrefen.api.common.ApiJson
import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.createMainScope
import com.syrefen.network.ApiException
import com.syrefen.web.WebRouter
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JsScorm(
    webView: WebView,
    host: ScormHost,
    private val router: WebRouter
) : JsBridge, KoinComponent {

    private val apiProvider: ApiProvider by inject()
    /**
     * Jobs started by showNextButton and getState run in this scope, and dispose cancels them.
     */
    private val scope = createMainScope()

    private val webViewRef = WeakReference(webView)
    private val hostRef = WeakReference(host)

    override val name = "JsScorm"

    override fun onCreate() {}
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override suspend fun awaitReady() {}

    override fun dispose() {
        // This does not reach setState jobs, because those are launched outside scope.
        scope.cancel()
    }

    @JavascriptInterface
    fun showNextButton() = scope.launch(Dispatchers.Main) {
        val view = webViewRef.get() ?: return@launch
        val host = hostRef.get() ?: return@launch

        host.setEndButtonText(view.context.getString(R.string.next))
        host.setEndButtonAction(null)
        host.onEndClick = { router.finish() }
    }

    // Sonuçlar JS callback'lerine Base64 olarak iletilir
    @JavascriptInterface
    fun getState(scormId: Long, trackId: Long, onSuccess: String, onError: String) = scope.launch {
        try {
            // A trackId of zero or below becomes null, so a value of 0 is sent as no track.
            val state = apiProvider.getScormState(scormId, trackId.takeIf { it > 0 })
            val base64 = state.encodeUtf8().base64()
            withContext(Dispatchers.Main) {
                webViewRef.get()?.let { Q2_2.b(it, onSuccess, base64) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                val base64 = e.toErrorJson().encodeUtf8().base64()
                webViewRef.get()?.let { Q2_2.b(it, onError, base64) }
            }
        }
    }

    @JavascriptInterface
    fun setState(scormId: Long, state: String, trackId: Long, onSuccess: String, onError: String) =
        BackgroundCoroutineContext.launch(Dispatchers.IO) {
            try {
                // Gelen state Base64; sunucuya çözülmüş hali gönderilir
                val decodedState = state.decodeBase64()?.utf8() ?: ""
                val result = apiProvider.setScormState(scormId, trackId.takeIf { it > 0 }, decodedState)
                val base64 = result.encodeUtf8().base64()
                withContext(Dispatchers.Main) {
                    webViewRef.get()?.let { Q2_2.b(it, onSuccess, base64) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    val base64 = e.toErrorJson().encodeUtf8().base64()
                    webViewRef.get()?.let { Q2_2.b(it, onError, base64) }
                }
            }
        }

    /**
     * An ApiException reports the server's error body, or empty text when it has none. Any other
     * throwable becomes ErrorReason JSON holding its stack trace and message.
     */
    private fun Throwable.toErrorJson(): String = when (this) {
        is ApiException -> errorBody()?.string().orEmpty()
        else -> ApiJson.encodeToString(ErrorReason.serializer(), ErrorReason(stackTraceToString(), message))
    }
}
