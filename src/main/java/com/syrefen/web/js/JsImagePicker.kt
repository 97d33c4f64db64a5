/*
 * A JavaScript bridge that lets a web page ask for an image to be picked for a given upload URL.
 * sendImage runs on the main thread. It works out which sources (camera, gallery) can be used and
 * stores the page's callback names as the pending request. It then reports an error, opens the
 * single available source directly, or shows a chooser. MediaPicker outcomes come back through
 * PickerCallback: a picked image starts the two-argument onImageResult in the IO scope, while a
 * cancel or error calls the page back and clears the pending request. dispose stops queued work,
 * the open chooser and the scope.
 */
package com.syrefen.web.js

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.StringRes
import com.syrefen.api.ApiService
import com.syrefen.createIoScope
import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.PickedMedia
import com.syrefen.mediapicker.PickerOptions
import com.syrefen.web.BaseWebView
import com.syrefen.web.R
import com.google.android.gms.internal.mlkit_vision_common.G3
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.UUID
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import upload.PendingUpload

internal class JsImagePicker(
    internal val context: Context,
    internal val webView: WebView,
    container: BaseWebView
) : JsBridge, KoinComponent {
    /**
     * Sources the chooser can offer; labelRes gives each item's text in the dialog.
     */
    enum class Action {
        CAMERA, GALLERY;

        @get:StringRes
        val labelRes: Int
            get() = when (this) {
                GALLERY -> R.string.picker_gallery
                CAMERA -> R.string.picker_camera
            }
    }

    override val name: String = "JsImagePicker"

    /**
     * Replaced by every sendImage call. sendCancel and sendError clear it after calling the page;
     * onImageResult only reads it.
     */
    internal var pendingRequest: PendingUpload? = null

    private val scope = createIoScope()

    internal val koinLazy = inject<ApiService>()

    /**
     * The random UUID gives each bridge instance its own picker key; PickerCallback routes results
     * back to this object.
     */
    val picker = MediaPicker(context,
        "js.picker.${UUID.randomUUID()}",
        PickerOptions(),
        container,
        PickerCallback(this))

    private val mainHandler = Handler(Looper.getMainLooper())

    private var chooserDialog: Dialog? = null

    override fun onCreate() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override suspend fun prepare() {}

    @JavascriptInterface
    fun sendImage(url: String, onSuccess: String, onCancel: String, onError: String) {
        mainHandler.post {
            // Camera is offered only when some activity can handle ACTION_IMAGE_CAPTURE.
            val pickup = ArrayList<Action>(3).apply {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (intent.resolveActivity(context.packageManager) != null) {
                    add(Action.CAMERA)
                }
                // When G3.b(context) is true, the gallery is added without a check; otherwise only
                // if an ACTION_PICK activity resolves for external images.
                if (G3.b(context)) {
                    add(Action.GALLERY)
                } else {
                    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val pickup = Intent(Intent.ACTION_PICK, uri)
                    if (pickup.resolveActivity(context.packageManager) != null) {
                        add(Action.GALLERY)
                    }
                }
            }
            // Must be set before the branch below, because sendError reads pendingRequest; if it
            // were set later, the "error_no_app" report would be dropped.
            pendingRequest = PendingUpload(url, onSuccess, onCancel, onError)
            when {
                pickup.isEmpty() -> sendError("error_no_app")

                // With exactly one source, the chooser is skipped.
                pickup.size == 1 -> {
                    when (pickup.single()) {
                        Action.CAMERA -> picker.takePhoto()
                        Action.GALLERY -> picker.pickImage()
                    }
                }

                else -> {
                    // Both the Cancel button and cancelling the dialog, for example with back,
                    // report a cancel to the page. The dialog is kept so dispose can dismiss it.
                    MaterialAlertDialogBuilder(context).apply {
                        setItems(pickup.map { context.getString(it.labelRes) }.toTypedArray(),
                            ActionClickListener(this@JsImagePicker, pickup))
                        setNegativeButton(R.string.bottom_sheet_cancel) { _, _ -> sendCancel() }
                        setOnCancelListener { sendCancel() }
                    }.create().also { chooserDialog = it }.show()
                }
            }
        }
    }

    /**
     * Does nothing when there is no pending request. Clearing it afterwards makes repeat calls
     * no-ops.
     */
    fun sendCancel() {
        pendingRequest?.onCancel?.let {
            Q2_2.b(webView, it)
            pendingRequest = null
        }
    }

    fun sendError(action: String) {
        pendingRequest?.onError?.let {
            Q2_2.b(webView, it, action)
            pendingRequest = null
        }
    }

    /**
     * Removing queued posts first stops a chooser from appearing after disposal. Cancelling the
     * scope stops any work that onImageResult has launched.
     */
    override fun dispose() {
        mainHandler.removeCallbacksAndMessages(null)
        chooserDialog?.dismiss()
        chooserDialog = null
        scope.cancel()
    }

    /**
     * Without a pending request, such as after a cancel, the result is ignored and nothing is
     * launched.
     */
    fun onImageResult(media: PickedMedia) {
        val uploadUrl = pendingRequest?.uploadUrl ?: return
        scope.launch {
            onImageResult(uploadUrl, media.uri)
        }
    }
}
