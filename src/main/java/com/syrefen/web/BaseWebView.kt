package com.syrefen.web

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.syrefen.WebConfig
import com.syrefen.ui.view.ErrorView
import java.lang.ref.WeakReference
import com.syrefen.web.js.JsAlertsBridge
import com.syrefen.web.js.JsAnalytics
import com.syrefen.web.js.JsBridge
import com.syrefen.web.js.JsDataProvider
import com.syrefen.web.js.JsImagePicker
import com.syrefen.web.js.JsNavigator
import com.syrefen.web.js.JsScorm
import com.syrefen.web.js.ScormHost

/**
 * A web page screen: its [WebView] in [containerView], with a toolbar, a progress bar and an error
 * view. The page reaches the app through the JS bridges joined to the web view under their names;
 * the bridges follow this view's lifecycle, which starts with [setUp] and ends when the view is
 * detached.
 */
abstract class BaseWebView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner, WebContentView {

    abstract val containerView: FrameLayout

    abstract val errorView: ErrorView

    abstract override val progressView: LinearProgressIndicator

    abstract val toolbar: WebToolbar

    var debuggingEnabled = false

    var url: String = ""

    var config: WebConfig = WebConfig()

    var presenter: PresenterContract? = null

    lateinit var webView: WebView
        private set

    /** The bridges joined to the web view, in the order they were added. */
    val bridges = mutableListOf<JsBridge>()

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Creates the web view in [containerView] and joins the JS bridges to it. Subclasses call it
     * once their views are bound.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    protected fun setUp() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
        containerView.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A file link the page cannot show is handed to the download manager.
        webView.setDownloadListener(WebDownloadListener(this))
        // A long press on a link offers to open it in another app or to download it.
        webView.setOnCreateContextMenuListener { menu, _, _ ->
            val link = webView.hitTestResult
            val linkUrl = link.extra
            if (link.type == WebView.HitTestResult.SRC_ANCHOR_TYPE && linkUrl != null) {
                menu.add(R.string.web_link_open).setOnMenuItemClickListener(MenuItemClickHandler(this, linkUrl, 0))
                menu.add(R.string.web_link_download).setOnMenuItemClickListener(MenuItemClickHandler(this, linkUrl, 1))
            }
        }
        // Page loads, their errors and the links the page follows go through the web view client.
        webView.webViewClient = SdkWebViewClient(context, { url }, { config }).also { it.listenerRef = WeakReference(this) }
        val scormHost = ScormHost(webView, toolbar)
        // The toolbar's start button (and back, on a full-screen page) closes the page unless the
        // page set its own action.
        scormHost.onStartClick = { (presenter as WebPresenter).close() }
        addBridge(scormHost)
        addBridge(JsImagePicker(context, webView, this))
        addBridge(JsAnalytics())
        // The bridges that leave the screen or open app paths go through the screen's router.
        val router = WebRouter(context).also { it.host = this }
        addBridge(JsNavigator(context, router))
        addBridge(JsAlertsBridge(context, webView))
        addBridge(JsScorm(webView, scormHost, router))
        addBridge(JsDataProvider(webView))
    }

    @SuppressLint("JavascriptInterface")
    fun addBridge(bridge: JsBridge) {
        bridges += bridge
        webView.addJavascriptInterface(bridge, bridge.name)
        bridge.onCreate()
    }

    /** Loads the prepared page. */
    fun loadPage(uri: Uri) {
        errorView.visibility = View.GONE
        webView.loadUrl(uri.toString())
    }

    override fun showErrorView() {
        errorView.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        WebView.setWebContentsDebuggingEnabled(debuggingEnabled)
        // The title the page was opened with, until the page sets its own.
        if (toolbar.titleText.isNullOrEmpty()) toolbar.titleText = config.title
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        bridges.forEach { it.onStart(); it.onResume() }
        presenter?.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter?.detachView()
        bridges.forEach { it.onPause(); it.onStop(); it.onDestroyView(); it.dispose() }
        // Stopped, not destroyed: the screen host stops a removed screen and destroys it itself,
        // and a destroyed lifecycle cannot be moved again (the host's move threw and left the
        // navigation away from the page unfinished).
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onDetachedFromWindow()
    }
}
