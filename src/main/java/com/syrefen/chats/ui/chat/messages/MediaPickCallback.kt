/*
 * Receives media picker results. A picked item goes to the presenter in a coroutine on the main
 * dispatcher, and a cancel does nothing. An error is turned into a message and shown in a
 * snackbar.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.PickedMedia
import com.syrefen.mediapicker.PickerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaPickCallback(val view: ChatMessagesView): PickerCallback {

    override fun onResult(media: PickedMedia) {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.scope.launch(Dispatchers.Main) { presenter.onMediaPicked(media) }
    }

    override fun onCancel() {}

    /**
     * Nothing is shown when the presenter has no view.
     */
    override fun onError(e: Throwable) {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.view?.let {
            val context = presenter.context
            val defaultError = context.getString(2131951819)
            // Each known MediaPicker exception class has its own string. Any other throwable gets
            // the fallback in the else branch.
            val errorMessage = when (e) {
                is MediaPicker.PickUnavailableException -> context.getString(2131952265)
                is MediaPicker.TakeUnavailableException -> context.getString(2131952268)
                is MediaPicker.CropUnavailableException -> context.getString(2131952262)
                is MediaPicker.UnexpectedPickResultException -> context.getString(2131952264)
                is MediaPicker.UnexpectedCropResultException -> context.getString(2131952261)
                is MediaPicker.NoCameraPermissionException -> context.getString(2131952260)
                is MediaPicker.NoWriteExternalStoragePermissionException -> context.getString(2131952267)
                is MediaPicker.UnsupportedImageException -> context.getString(2131952263)
                else -> context.getString(2131952266)
            }
            // The snackbar gets the general error string and the specific message together.
            it.showSnackbar(defaultError, errorMessage)
        }
    }
}
