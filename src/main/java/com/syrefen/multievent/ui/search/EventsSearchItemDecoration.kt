/*
 * Gives every search row the same side insets and larger top and bottom insets at the ends of the
 * list. A single row gets both end insets. In a three-row list, position 0 gets firstTop with
 * innerBottom, and position 2 gets innerTop with lastBottom.
 */
package com.syrefen.multievent.ui.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

class EventsSearchItemDecoration : RecyclerView.ItemDecoration() {

  private val left = H_2.e(1, 10f).toInt()
  private val right = H_2.e(1, 10f).toInt()
  private val innerTop = H_2.e(1, 2f).toInt()
  private val firstTop = H_2.e(1, 10f).toInt()
  private val innerBottom = H_2.e(1, 2f).toInt()
  private val lastBottom = H_2.e(1, 10f).toInt()

  override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State,
  ) {
    val position = parent.getChildAdapterPosition(view)
    val itemCount = parent.adapter?.itemCount ?: 0

    val top = if (position == 0) firstTop else innerTop
    val bottom = if (position == itemCount - 1) lastBottom else innerBottom

    outRect.set(left, top, right, bottom)
  }

}
