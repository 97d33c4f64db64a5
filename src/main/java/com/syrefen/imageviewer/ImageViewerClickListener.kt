/*
 * One click listener with two roles, chosen by Kind: FULLSCREEN toggles the toolbar between
 * visible and gone, and LOAD asks the presenter to retry loading.
 */
package com.syrefen.imageviewer

import android.view.View

class ImageViewerClickListener(private val view: ImageViewerView, private val kind: Kind) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      Kind.FULLSCREEN -> view.binding.apply {
        toolbar.visibility = if (toolbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
      }
      Kind.LOAD -> (view.presenter as ImageViewerPresenter).onRetry()
    }
  }

  enum class Kind { LOAD, FULLSCREEN }
}
