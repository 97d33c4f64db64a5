/*
 * Gives the h0_2 snap base the offset that brings a target view to the padded start of its list on
 * each axis the layout manager can scroll. One e0_2 helper per axis is built on first use and
 * reused while it still belongs to the same layout manager.
 */
package app.calendar

import android.view.View
import androidx.recyclerview.widget.e0_2
import androidx.recyclerview.widget.h0_2
import androidx.recyclerview.widget.y0_2

class CalendarSnapHelper : h0_2() {
    lateinit var horizontalHelper: e0_2
    lateinit var verticalHelper: e0_2

    /**
     * An axis that cannot scroll keeps 0. For example, if e returns 120 for the view and the left
     * padding is 16, out[0] becomes 104.
     */
    override fun b(targetView: View, layoutManager: y0_2): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val horizontalHelper = getHorizontalHelper(layoutManager)
            out[0] = horizontalHelper.e(targetView) - horizontalHelper.a.paddingLeft
        }
        if (layoutManager.canScrollVertically()) {
            val verticalHelper = getVerticalHelper(layoutManager)
            out[1] = verticalHelper.e(targetView) - verticalHelper.a.paddingTop
        }
        return out
    }

    private fun getVerticalHelper(layoutManager: y0_2): e0_2 {
        // Checking isInitialized first avoids reading the lateinit field before its first
        // assignment, which would throw. A helper tied to a different layout manager is replaced
        // rather than reused; the horizontal one is built with 0 and the vertical one with 1.
        return when (::verticalHelper.isInitialized && verticalHelper.a == layoutManager) {
            true -> verticalHelper
            else -> e0_2(layoutManager, 1).also { verticalHelper = it }
        }
    }

    private fun getHorizontalHelper(layoutManager: y0_2): e0_2 {
        return when (::horizontalHelper.isInitialized && horizontalHelper.a == layoutManager) {
            true -> horizontalHelper
            else -> e0_2(layoutManager, 0).also { horizontalHelper = it }
        }
    }
}
