package com.syrefen.mediaviewer

import android.view.View

fun MediaViewerView.togglePipButton(params: Boolean) {
    // When hiding, first close any open overlay dialog and drop its reference.
    if (!params) {
        overlayDialog?.dismiss()
        overlayDialog = null
    }
    pictureInPictureButton.visibility = if (params) View.VISIBLE else View.GONE
}
