package com.syrefen.mediaviewer

import android.view.View

fun MediaViewerView.toggleContentVisibility(
    params: Boolean
) {
    // All four views share one state: true shows each, false removes each from layout.
    contentArea.visibility = if (params) View.VISIBLE else View.GONE
    progressContainer.visibility = if (params) View.VISIBLE else View.GONE
    loadingIndicator.visibility = if (params) View.VISIBLE else View.GONE
    errorView.visibility = if (params) View.VISIBLE else View.GONE
}
