package com.syrefen.imageviewer

/**
 * Only state 2 enters fullscreen; any other value exits it.
 */
internal fun ImageViewerView.onStateChanged(state: Int) = when (state) {
  2 -> fullscreenHelper.enter()
  else -> fullscreenHelper.exit()
}.also {
  binding.imageView.addOnLayoutChangeListener(ImageViewerLayoutListener(this))
}
