/*
 * Runs once per registration: on the next layout change it unregisters itself, then resets the
 * image's scale and centre to fit the new layout.
 */
package com.syrefen.imageviewer

import android.view.View

class ImageViewerLayoutListener(private val imageViewerView: ImageViewerView) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    view.removeOnLayoutChangeListener(this)
    imageViewerView.binding.image.resetScaleAndCenter()
  }
}
