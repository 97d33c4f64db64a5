/*
 * Draws a horizontal line under each visible row whose item in itemSource is a StageItem, except
 * the final position. The line runs from the left padding plus dividerMargin to the right padding
 * edge, in a themed color.
 */
package app.divider

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.ContextThemeWrapper

import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

import com.google.android.gms.internal.mlkit_vision_barcode.S_2

import app.adapters.StageItem

class SeparatorDecoration(themedWrapper: ContextThemeWrapper, val itemSource: j):RecyclerView.ItemDecoration() {

    val dividerPaint = Paint().apply {
        color = themedWrapper.getColor(S_2.b(themedWrapper, com.syrefen.R.attr.em_colorOutline))
        // One dp converted to pixels with the system metrics, for example 3px on a density-3
        // screen.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
    }
    val dividerMargin = H_2.e(1, 16f)
    val bounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val source = itemSource

        // Positions are checked against itemSource rather than the RecyclerView adapter, so the
        // two must hold the same items.
        val count = source.getItemCount()

        if (count == 0)
            return

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            // With count 5, positions 0 to 3 can get a line, while 4 and NO_POSITION (-1) are
            // skipped.
            if ((position < 0) || (position >= count - 1)) //Last item has no separator
                continue

            if (source.getItem(position) !is StageItem)
                continue

            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the line under the child while it animates.
            val y = bounds.bottom + child.translationY
            val x1 = parent.paddingLeft + dividerMargin
            val x2 = parent.width.toFloat() - parent.paddingRight
            canvas.drawLine(x1, y, x2, y, dividerPaint)
        }
    }
}
