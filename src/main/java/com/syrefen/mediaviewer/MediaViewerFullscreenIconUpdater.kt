package com.syrefen.mediaviewer

fun MediaViewerView.refreshFullscreenIcon(params: Int) {
    updateFullscreenIcon()
}
