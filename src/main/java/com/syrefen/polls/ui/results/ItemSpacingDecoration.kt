/*
 * Adds top spacing above every RecyclerView item except the one at layout position 0, and leaves
 * the other sides at zero. The constructor type picks the size: type 0 gets the small gap, and any
 * other value gets the large one.
 */
package com.syrefen.polls.ui.results

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

/**
 * Top spacing for every item but the first: 4dp for type 0, 24dp otherwise.
 */
class ItemSpacingDecoration(
    private val type: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (type) {
            // Layout position, not adapter position, decides which child is first, so the topmost
            // laid-out child gets no gap.
            0 -> if (parent.getChildLayoutPosition(view) != 0) {
                // toInt truncates the computed offset toward zero.
                outRect.set(0, H_2.e(1, 4f).toInt(), 0, 0)
            }
            else -> if (parent.getChildLayoutPosition(view) != 0) {
                outRect.set(0, H_2.e(1, 24f).toInt(), 0, 0)
            }
        }
    }
}
