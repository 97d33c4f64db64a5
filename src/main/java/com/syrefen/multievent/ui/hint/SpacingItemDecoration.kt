/*
 * Puts the same spacing on all four sides of each text item in the list and leaves every other
 * item's offsets unchanged.
 */
package com.syrefen.multievent.ui.hint

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.google.android.gms.common.api.d_2
import ui3.TextItem

class SpacingItemDecoration(
    private val adapter: d_2
) : RecyclerView.ItemDecoration() {

    // 16dp in pixels
    private val spacing = H_2.e(1, 16).toInt()

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val itemCount = (adapter.u as ArrayList<*>).size
        // With an empty adapter no item can match, so the method returns early.
        if (itemCount == 0) return

        val position = parent.getChildAdapterPosition(view)

        // getChildAdapterPosition returns -1 for a view that is being removed, and the range check
        // keeps getItem from being called with it.
        if ((position in 0 until itemCount) && adapter.getItem(position) is TextItem) {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
