/*
 * Gives each schedule row edgeOffset pixels on its left and spacing pixels on its right. The mode
 * decides which dimension resource supplies edgeOffset and whether filler rows are exempt.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.ui.schedule.common.view.regular.RegularScheduleFillerView

class HorizontalSpacingDecoration(context: Context, val mode: Int) : RecyclerView.ItemDecoration() {
  val edgeOffset: Int
  val spacing: Int

  init {
    when (mode) {
      // Only mode 1 uses the alternative edge dimension, and spacing is computed the same way in
      // both branches.
      1 -> {
        edgeOffset = context.resources.getDimensionPixelOffset(2131166042)
        spacing = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 10).toInt()
      }
      else -> {
        edgeOffset = context.resources.getDimensionPixelOffset(2131165339)
        spacing = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 10).toInt()
      }
    }
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    when (mode) {
      0 -> outRect.set(edgeOffset, 0, spacing, 0)
      else -> {
        // In every mode except 0, RegularScheduleFillerView rows get no offset set here.
        if (view !is RegularScheduleFillerView) {
          outRect.set(edgeOffset, 0, spacing, 0)
        }
      }
    }
  }
}
