/*
 * Receives MediaPicker outcomes and forwards them to a JsImagePicker. When it is built around a
 * web view instead, it can run a named callback in the page.
 */
package com.syrefen.web.js

import android.webkit.WebView
import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.PickedMedia
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import java.io.IOException
import java.lang.ref.WeakReference

// Holds either the owning picker or a weak reference to a web view.
internal class PickerCallback private constructor(private val target: Any) : com.syrefen.mediapicker.PickerCallback {
    constructor(picker: JsImagePicker) : this(target = picker)

    /**
     * The weak reference lets the web view be collected; once it is gone, evaluateCallback does
     * nothing.
     */
    constructor(webView: WebView?) : this(target = WeakReference(webView))

    /**
     * Works only for instances built from a WebView; the action is passed through Q2_2.a before it
     * goes into the script, and the script's result is ignored.
     */
    fun evaluateCallback(action: String) {
        @Suppress("UNCHECKED_CAST")
        val webView = (target as WeakReference<WebView>).get()
        webView?.evaluateJavascript(
            "window._ev_internal.evaluateCallback(${Q2_2.a(action)})",
            null
        )
    }

    /**
     * Here and in onCancel and onError, target must be a JsImagePicker, so these work only for
     * instances built with the picker constructor.
     */
    override fun onResult(media: PickedMedia) {
        (target as JsImagePicker).onImageResult(media)
    }

    override fun onCancel() {
        (target as JsImagePicker).sendCancel()
    }

    /**
     * Maps the failure to a code for the page: for example, a missing camera permission gives
     * "error_permission", a plain IOException gives "error_fs", and any unlisted exception gives
     * "error_external".
     */
    override fun onError(e: Throwable) {
        val action = when (e) {
            is MediaPicker.PickUnavailableException, is MediaPicker.TakeUnavailableException -> "error_no_app"
            is MediaPicker.NoCameraPermissionException, is MediaPicker.NoWriteExternalStoragePermissionException -> "error_permission"
            is MediaPicker.UnsupportedImageException -> "error_image_format_not_supported"
            is MediaPicker.MediaStoreException, is IOException -> "error_fs"
            else -> "error_external"
        }
        (target as JsImagePicker).sendError(action)
    }
}
