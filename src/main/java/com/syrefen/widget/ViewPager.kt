/*
 * Pager whose swiping can be turned off, and which keeps the last restored view state so pages
 * added later still receive their saved hierarchy state.
 */
package com.syrefen.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View

class ViewPager(context: Context, set: AttributeSet?) : androidx.viewpager.widget.ViewPager(context, set) {

  var swipeEnabled = true
  private var savedState: SparseArray<Parcelable>? = null

  override fun addView(child: View, index: Int) {
    super.addView(child, index)
    // Pages created after a restore read their state from the kept container.
    savedState?.let { child.restoreHierarchyState(it) }
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    super.dispatchRestoreInstanceState(container)
    savedState = container
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return try {
      // When swipeEnabled is false the base class is never consulted, so the pager neither
      // intercepts nor handles the touch.
      swipeEnabled && super.onInterceptTouchEvent(event)
    } catch (e: IllegalArgumentException) {
      // Events the base class fails to handle are ignored
      false
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return try {
      swipeEnabled && super.onTouchEvent(event)
    } catch (e: IllegalArgumentException) {
      false
    }
  }
}
