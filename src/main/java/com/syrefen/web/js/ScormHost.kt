/*
 * Exposes toolbar controls to a web page as a JavaScript bridge named "JsToolbar". Each page call
 * is handed to the toolbar host as a block run against the toolbar views, rather than touching the
 * views from the calling thread. Actions the page registers are stored in lastStartAction and
 * lastEndAction. The click listeners set up at construction run a stored action through the picker
 * callback, or fall back to onStartClick or onEndClick. dispose drops toolbar work that is still
 * queued.
 */
package com.syrefen.web.js

import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import com.syrefen.api.common.ApiJson
import com.syrefen.web.NamedJsBinding
import com.syrefen.web.WebToolbar
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger as Logger2

class ScormHost(
    originalWebView: WebView?,
    toolbar: WebToolbar,
) : JsBridge {

    private val toolbarHost = ToolbarHost(toolbar)

    /**
     * Runs page-supplied action strings, both for button clicks and for options menu entries.
     */
    internal val webViewBridge = PickerCallback(originalWebView)

    override val name = "JsToolbar"

    var onStartClick: (() -> Unit)? = null

    var onEndClick: (() -> Unit)? = null

    /**
     * Written only inside posted toolbar blocks; null sends start clicks to onStartClick instead.
     */
    internal var lastStartAction: String? = null

    internal var lastEndAction: String? = null

    // Drawables the page can pick for the toolbar buttons by index
    internal val iconResIds = listOf(2131231447, 2131231518, 2131232369, 2131231902)

    init {
        // An action set by the page takes precedence over the host's handler
        val onStartButtonClick = {
            val action = lastStartAction
            if (action != null) webViewBridge.evaluateCallback(action) else onStartClick?.invoke()
        }
        val onEndButtonClick = {
            val action = lastEndAction
            if (action != null) webViewBridge.evaluateCallback(action) else onEndClick?.invoke()
        }

        val binding = toolbar.binding

        (binding.startButton as FrameLayout).setOnClickListener { onStartButtonClick() }
        (binding.endButton as FrameLayout).setOnClickListener { onEndButtonClick() }
    }

    override fun onCreate() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override suspend fun onDestroy() {}

    /**
     * Clears every pending post and message on the toolbar host's handler, so queued page updates
     * that have not yet run are dropped.
     */
    override fun dispose() {
        (toolbarHost.primary as Handler).removeCallbacksAndMessages(null)
    }

    @JavascriptInterface
    fun setTitle(text: String?) = toolbarHost.postToToolbar {
        titleView.text = text
    }

    @JavascriptInterface
    fun resetTitle() = toolbarHost.postToToolbar {
        titleView.text = null
    }

    @JavascriptInterface
    fun setStartButtonText(text: String) = toolbarHost.postToToolbar {
        startLabel.text = text
    }

    @JavascriptInterface
    fun setStartButtonAction(action: String?) = toolbarHost.postToToolbar {
        lastStartAction = action
    }

    @JavascriptInterface
    fun setStartButtonImage(resId: Int) = toolbarHost.postToToolbar {
        // Indexes outside 0..3 are ignored, so setStartButtonImage(4) leaves the current icon in
        // place.
        if (resId in iconResIds.indices) startIcon.setImageResource(iconResIds[resId])
    }

    @JavascriptInterface
    fun setStartButtonVisible(visibility: Boolean) = toolbarHost.postToToolbar {
        // isInvisible hides the container but keeps its layout space.
        startContainer.isInvisible = !visibility
    }

    @JavascriptInterface
    fun setStartButtonEnabled(enabled: Boolean) = toolbarHost.postToToolbar {
        startLabel.isEnabled = enabled
    }

    @JavascriptInterface
    fun setEndButtonText(text: String) = toolbarHost.postToToolbar {
        endLabel.text = text
    }

    @JavascriptInterface
    fun setEndButtonAction(action: String?) = toolbarHost.postToToolbar {
        lastEndAction = action
    }

    @JavascriptInterface
    fun setEndButtonImage(resId: Int) = toolbarHost.postToToolbar {
        if (resId in iconResIds.indices) endIcon.setImageResource(iconResIds[resId])
    }

    @JavascriptInterface
    fun setEndButtonVisible(visibility: Boolean) = toolbarHost.postToToolbar {
        endContainer.isInvisible = !visibility
    }

    @JavascriptInterface
    fun setEndButtonEnabled(enabled: Boolean) = toolbarHost.postToToolbar {
        endLabel.isEnabled = enabled
    }

    /**
     * Expects a JSON array of objects with string "name" and "action"; for example
     * [{"name":"Help","action":"onHelp"}] yields one entry labelled Help that evaluates onHelp
     * when chosen.
     */
    @JavascriptInterface
    fun configureOptionsMenu(configuration: String) = try {
        ApiJson.decodeFromString(JsonArray.serializer(), configuration)
            .map {
                val item = it.jsonObject
                // A missing key throws here and is caught below, which discards the whole menu
                // rather than skipping one entry.
                val label = item["name"]!!.jsonPrimitive.content
                val actionName = item["action"]!!.jsonPrimitive.content

                NamedJsBinding(label) { webViewBridge.evaluateCallback(actionName) }
            }
    } catch (e: Throwable) {
        // A parse failure ends as an empty list, which, like an empty array, posts nothing and
        // leaves the current menu unchanged; removeOptionsMenu is what clears it.
        Logger2.log(name, 4, "Unable to parse options", e)
        emptyList()
    }.takeIf { it.isNotEmpty() }?.let { options ->
        toolbarHost.postToToolbar { setOptionsMenu(options) }
    } ?: Unit

    @JavascriptInterface
    fun removeOptionsMenu() = toolbarHost.postToToolbar {
        // Passing an empty list clears the menu entries.
        setOptionsMenu(emptyList())
    }
}
