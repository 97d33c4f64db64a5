package com.syrefen.web.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.syrefen.auth.data.AuthRepository
import com.syrefen.createIoScope
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The name the bridge's tasks know it by. */
typealias JsContentManager = JsDataProvider

/**
 * JS bridge registered as "JsDataProvider": the page reads the current event's settings (in the
 * event's content locale, kept up to date while the page is shown), the event's API token and the
 * signed-in attendee's token. A missing token reaches the page's error function as an error code.
 */
class JsDataProvider(internal val webView: WebView) : JsBridge, KoinComponent {

    override val name = "JsDataProvider"

    internal val eventsRepositoryLazy = inject<EventsRepository>()
    internal val tokenSourceLazy = inject<TokenSource>()
    private val authRepositoryLazy = inject<AuthRepository>()

    /** The last event data read; null until the first one arrives. */
    internal val eventDataFlow = MutableStateFlow<EventData?>(null)

    private val scope = createIoScope()
    private var updates: Job? = null

    private val eventId: Long
        get() = eventsRepositoryLazy.value.getCurrentEventId()

    /** Follows the event's settings while the page is shown. */
    override fun onStart() {
        val eventId = eventId
        updates = scope.launch {
            try {
                flow<EventData?> { collectEvents(this, eventId) }.filterNotNull().collect { storeEventData(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logUpdateError(e)
            }
        }
    }

    override fun onStop() {
        updates?.cancel()
    }

    override fun dispose() {
        scope.cancel()
    }

    /** Calls [onSuccess] with the event's settings once they are read. */
    @JavascriptInterface
    fun getEventSettings(onSuccess: String) {
        scope.launch {
            Q2_2.b(webView, onSuccess, eventDataFlow.filterNotNull().first().settings)
        }
    }

    @JavascriptInterface
    fun getApiToken(onSuccess: String, onError: String) {
        scope.launch {
            val token = tokenSourceLazy.value.getToken(eventId)
            if (token.isEmpty()) JsContentTask(0, this@JsDataProvider, onError).run() else Q2_2.b(webView, onSuccess, token)
        }
    }

    @JavascriptInterface
    fun getAuthToken(onSuccess: String, onError: String) {
        val request = AuthRequest(eventId, onSuccess, onError)
        scope.launch {
            val credentials = authRepositoryLazy.value.getCurrentCredentials(request.eventId)
            if (credentials == null) {
                JsContentTask(1, this@JsDataProvider, request.onError).run()
            } else {
                Q2_2.b(webView, request.onSuccess, credentials.token)
            }
        }
    }
}
