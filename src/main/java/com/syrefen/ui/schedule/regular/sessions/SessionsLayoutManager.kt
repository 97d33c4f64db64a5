package com.syrefen.ui.schedule.regular.sessions

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A RecyclerView LayoutManager for the sessions list view.
 *
 * @param orientation The value of the scrolling orientation.
 * @param reverseLayout Whether items are laid out in reverse order.
 */
class SessionsLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The number of items that fit into the visible width (horizontal orientation) or height
     * (vertical orientation).
     */
    var spanCount: Float = 0f

    /**
     * Returns the item size, depending on the RecyclerView size, the scrolling orientation and the
     * set span.
     */
    fun computeItemSize(): Int {
        val spacesSumSize = if (orientation == HORIZONTAL) {
            width
        } else {
            height
        }
        val itemsNumber = spanCount
        // spanCount must be positive first. For example, 1080 / 2.5 = 432. An empty size with 0
        // gives NaN, and roundToInt throws.
        return (spacesSumSize / itemsNumber).roundToInt()
    }

    override fun checkLayoutParams(params: RecyclerView.LayoutParams): Boolean =
        super.checkLayoutParams(params) && params.width == computeItemSize()

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val params = super.generateDefaultLayoutParams()

        if (orientation == HORIZONTAL) {
            // The size is recomputed on each call, so a changed spanCount applies to newly
            // generated params.
            params.width = computeItemSize()
        } else {
            params.height = computeItemSize()
        }

        return params
    }

    override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(layoutParams)

        if (orientation == HORIZONTAL) {
            params.width = computeItemSize()
        } else {
            params.height = computeItemSize()
        }

        return params
    }
}
