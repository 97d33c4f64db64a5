/*
 * Receives the photo picker's outcome for the edit profile screen. A picked photo's URI is dropped
 * from Picasso's cache, shown in the screen's image field and passed to the presenter, and
 * cancelling does nothing. Errors are logged and, when the presenter has a view, turned into a
 * message chosen by exception type.
 */
package com.syrefen.profile.ui.edit

import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.Media
import com.syrefen.mediapicker.PickerCallback
import com.squareup.picasso.Picasso
import logging.Logger

class PhotoPickListener(
    val editView: EditProfileView
) : PickerCallback {

    override fun onResult(picked: Media) {
        val uri = picked.uri
        // Drop the cached image so that the new photo is loaded again
        Picasso.get().invalidate(uri)
        val url = uri.toString()
        // With no image field the URL is not shown, but the presenter is still told.
        editView.imageField?.imageUrl = url
        (editView.presenter as EditProfilePresenter).onPickPhotoSuccess(uri)
    }

    override fun onCancel() {}

    override fun onError(e: Throwable) {
        val presenter = editView.presenter as EditProfilePresenter
        Logger.log("Profile", "Unable to pick photo: ${e.message}")
        val view = presenter.view
        if (view != null) {
            // Exception types are tried from top to bottom, and any other Throwable gets the
            // fallback message.
            val messageResId = when (e) {
                is MediaPicker.PickUnavailableException -> 2131952265
                is MediaPicker.TakeUnavailableException -> 2131952268
                is MediaPicker.CropUnavailableException -> 2131952262
                is MediaPicker.UnexpectedPickResultException -> 2131952264
                is MediaPicker.UnexpectedCropResultException -> 2131952261
                is MediaPicker.NoCameraPermissionException -> 2131952260
                is MediaPicker.NoWriteExternalStoragePermissionException -> 2131952267
                is MediaPicker.UnsupportedImageException -> 2131952263
                else -> 2131952266
            }
            val message = presenter.context.getString(messageResId)
            view.showError(message)
        }
    }
}
