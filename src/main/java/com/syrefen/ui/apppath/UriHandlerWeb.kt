package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.app.CurrentEventProvider
import com.syrefen.web.WebViewFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens a web link (http or https) as its extras ask: in another app, in the browser, or as a web
 * page of the current event (openUriInWeb).
 */
class UriHandlerWeb : AppPathHandler, KoinComponent {

    internal val webViewFactory: WebViewFactory by inject()

    internal val eventProvider: CurrentEventProvider by inject()

    override fun canHandle(uri: Uri) = uri.scheme == "http" || uri.scheme == "https"

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        withContext(Dispatchers.Main) { openUriInWeb(args ?: Bundle.EMPTY, context, uri) }
    }
}
