/*
 * Reacts to layout passes of the app bar. When the total scroll range becomes positive and differs
 * from the value cached on the view, it updates the cache, and the current pager page, if it is
 * ToolbarOffsetAware, realigns the app bar without animation.
 */
package com.syrefen.ui.session

import android.view.View
import appbar.ToolbarOffsetAware

class HeaderLayoutChangeListener(private val view: SessionDetailsView) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
      v: View?,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int
  ) {
    view.bindings.run {
      val totalRange = appBar.totalScrollRange
      if (totalRange > 0 && totalRange != view.appBarScrollRange) {
        view.appBarScrollRange = totalRange
        (shifter.view as? ToolbarOffsetAware)?.adjustAppBar(appBar, false)
      }
    }
  }
}
