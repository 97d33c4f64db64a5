package com.syrefen.imageviewer

import com.syrefen.view.fadeOut

/**
 * Only state 2 enters fullscreen; any other value exits it.
 */
internal fun ImageViewerView.onStateChanged(state: Int) = when (state) {
  2 -> fullscreenHelper.enter()
  else -> fullscreenHelper.exit()
}.also {
  binding.image.addOnLayoutChangeListener(ImageViewerLayoutListener(this))
}

/**
 * The image shows: the progress goes, and the menu comes (save and share when saving is allowed).
 */
internal fun ImageViewerView.onImageReady() {
  binding.progress.fadeOut()
  setSaveButtonVisible(presenter.model.fullSize)
}

/**
 * The image could not be decoded: the error shows, and entering the screen again retries.
 */
internal fun ImageViewerView.onImageError(error: Exception) {
  presenter.loading = false
  presenter.onError(error)
}
