/*
 * Decides how a WebView loads its content. Requests for sdk.app.example resources are answered
 * from bundled js assets. Link clicks go by scheme to external apps, a PDF viewer or the WebView
 * itself. Load errors hide the progress bar and show an error screen. The old and new overloads of
 * each WebViewClient callback both use the shared helpers resolveAsset, handleUrl and
 * handleLoadError. The status listener is held weakly and must be a WebContentView, because each
 * use casts it to one.
 */
package com.syrefen.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.syrefen.AppSettings
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import logging.Logger
import java.io.File
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class SdkWebViewClient(
    val context: Context,
    val urlProvider: (() -> String?),
    val settingsProvider: (() -> AppSettings)
) : WebViewClient() {

    /**
     * Filled from the page url on the first external link and reused after that, even if
     * urlProvider later returns a different url.
     */
    var signedParams: AwsParams? = null

    val urlPattern = Pattern.compile("https://sdk.app.example/([\\w@][\\w.:@-]+)")

    var listenerRef: WeakReference<OnStatusListener?> =
        WeakReference(null)

    fun handleLoadError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // A 404 leaves the page loading as it is
        if (errorCode != 404) {
            view.stopLoading()
            val listener = listenerRef.get()
            if (listener != null) {
                // Throws ClassCastException if the listener is any other OnStatusListener.
                listener as WebContentView
                listener.progressView.visibility = View.GONE
                listener.showErrorView()
            }
        }
    }

    fun resolveAsset(uri: Uri, headers: Map<String, String>? = null): WebResourceResponse? {

        val matcher = urlPattern.matcher(uri.toString())
        val resource = if (matcher.find()) matcher.group(1) else null

        val jsPath = "js"

        return if (resource != null) {
            try {
                // Only top-level names in assets/js are listed, so a resource is served only when
                // its exact file name appears there.
                val list = context.assets.list(jsPath)
                val filePath = File(jsPath, resource).path
                if (list != null && list.contains(resource)) {
                    WebResourceResponse(
                        "application/javascript",
                        StandardCharsets.UTF_8.name(),
                        context.assets.open(filePath)
                    )
                } else {
                    // A matching url with no bundled file gets this 404 instead of going to the
                    // network.
                    WebResourceResponse(
                        "text/plain",
                        StandardCharsets.UTF_8.name(),
                        404,
                        "File Not Found",
                        headers,
                        null
                    )
                }
            } catch (error: Throwable) {
                Logger.warn("WebView", "Failed to get web resource path for $resource with error ${error.message}")
                // Returning null lets the callers fall back to default WebView handling.
                null
            }
        } else {
            null
        }
    }

    /**
     * Returns true when the click is handled here and false to let the WebView load it; branches
     * are tried in order, and each scheme branch returns true even when no app starts.
     */
    fun handleUrl(view: WebView, uri: Uri, isRedirect: Boolean): Boolean = when {
        uri.scheme == "mailto" -> {
            val mailToIntent = Z3_2.b(uri.schemeSpecificPart!!)
            if (Z3_2.c(context, mailToIntent)) {
                context.startActivity(mailToIntent)
            }
            true
        }
        uri.scheme == "tel" -> {
            val dialIntent = Z3_2.a(uri.schemeSpecificPart!!)
            if (Z3_2.c(context, dialIntent)) {
                context.startActivity(dialIntent)
            }
            true
        }
        uri.scheme == "intent" -> {
            try {
                // Clearing component and selector and adding BROWSABLE makes the intent resolve as
                // an implicit browsable link rather than naming a target.
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                // Tried in order: an app that handles it, then browser_fallback_url loaded here if
                // it is http or https, then the store page for the intent's package; otherwise
                // nothing happens.
                when {
                    intent.resolveActivity(context.packageManager) != null -> {
                        context.startActivity(intent)
                    }
                    intent.getStringExtra("browser_fallback_url") != null -> {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")!!
                        val fallbackScheme = Uri.parse(fallbackUrl).scheme
                        if (fallbackScheme.equals("http", true) || fallbackScheme.equals("https", true)) {
                            view.loadUrl(fallbackUrl)
                        }
                    }
                    intent.getPackage() != null -> {
                        val marketIntent = Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + intent.getPackage()))
                        if (Z3_2.c(context, marketIntent)) {
                            context.startActivity(marketIntent)
                        }
                    }
                }
            } catch (th: Throwable) {
                Logger.log("WebView", Log.INFO, "Cannot launch an activity for uri $uri", th)
            }
            true
        }
        // When this setting is on, the when ends here, so non-PDF links return false and load in
        // place, and the external-app branch is never reached.
        settingsProvider.invoke().isPDFFrameEnabled -> {
            val url = uri.toString()
            val isPdf = url.contains(".pdf")
            if (isPdf) {
                // The url is percent-encoded so that its own query stays inside the viewer's url
                // parameter.
                view.loadUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(url)}")
            }
            isPdf
        }
        else -> {
            try {
                val baseUri = Uri.parse(urlProvider.invoke()).buildUpon().fragment(null).build()
                val clickUri = uri.buildUpon().fragment(null).build()
                if (baseUri == clickUri || isRedirect) {
                    false
                } else {
                    if (signedParams == null) {
                        signedParams = AwsParams(Uri.parse(urlProvider.invoke()))
                    }
                    context.startActivity(Intent(Intent.ACTION_VIEW, signedParams?.appendParams(uri) ?: uri))
                    true
                }
            } catch (th: Throwable) {
                th.message.let {
                    Logger.warn("WebView", "Unable to open uri ($uri) in external app: $it")
                }
                // A failure, such as no app for ACTION_VIEW, still reports the click as handled,
                // so the WebView does not load it.
                true
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val listener = listenerRef.get()
        // A cleared listener reference skips hiding the progress bar.
        if (listener != null) {
            (listener as WebContentView).progressView.visibility = View.GONE
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        Logger.error("WebView", "Error: code = $errorCode, description = $description, failingUrl = $failingUrl")
        // Goes straight to handleLoadError, so its 404 rule applies here too.
        handleLoadError(view, errorCode, description, failingUrl)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        Logger.error(
            "WebView",
            "Error: code = ${error.errorCode}, description = ${error.description}, request = ${request.method} ${request.url}"
        )
        // Subresource failures are only logged and leave the page as it is.
        if (request.isForMainFrame) {
            if (error.errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                // The WebView cannot load this scheme, so the page url goes to an external app
                val url = urlProvider.invoke()
                try {
                    if (url != null && !url.isBlank()) {
                        // Runs only for a non-blank page url; the next call runs either way.
                        Z3_2.g(context, Uri.parse(url))
                    }
                    flow.a_2.c(context).a()
                } catch (th: Throwable) {
                    Logger.warn("WebView", "Unable to open uri ($url) in external app: ${th.message}")
                }
            } else {
                // WebViewClient error codes are negative, so the 404 check in handleLoadError
                // never matches them.
                handleLoadError(view, error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, error: WebResourceResponse) {
        Logger.error(
            "WebView",
            "Error: code = ${error.statusCode}, description = ${error.reasonPhrase}, request = ${request.method} ${request.url}"
        )
        if (request.isForMainFrame) {
            // A main page answering 404 stays shown, while a 500 switches to the error view.
            handleLoadError(view, error.statusCode, error.reasonPhrase, request.url.toString())
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url
        // By default super returns null, and the WebView then fetches the url itself.
        return resolveAsset(url, request.requestHeaders) ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        val uri = Uri.parse(url)
        // With no request headers here, a missing asset's 404 response carries none.
        return resolveAsset(uri) ?: super.shouldInterceptRequest(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        return handleUrl(view, url, request.isRedirect)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Passing true for isRedirect makes the final branch of handleUrl return false, so such
        // links load in the WebView.
        return handleUrl(view, Uri.parse(url), true)
    }
}
