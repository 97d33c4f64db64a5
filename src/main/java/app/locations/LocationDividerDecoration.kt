/*
 * Decorates the location list in two ways: it adds top spacing before header and separator rows,
 * and it draws a lineColor divider under each location row that is directly followed on screen by
 * another location row. The inset, spacing and line height come from H_2.e once, at construction.
 * bounds is a scratch Rect reused on every draw pass.
 */
package app.locations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.compose.ui.text.platform.j
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.meetings.ui.locations.list.LocationHeaderItem
import com.syrefen.meetings.ui.locations.list.LocationSeparatorItem

class LocationDividerDecoration(
        val adapter: j,
        @ColorInt
        lineColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Kept as a Float and added to the integer top at draw time, where the sum is truncated with
     * toInt.
     */
    val dividerHeight = H_2.e(1, 0.5F)

    val startInset = H_2.e(1, 16F).toInt()

    val sectionSpacing = H_2.e(1, 16F).toInt()

    val dividerDrawable = ColorDrawable(lineColor)

    val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views that are being removed, or that are no longer bound, report a negative position
        // and get no offset.
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            return
        }

        val item = adapter.getItem(position)
        // Отступ над началом каждой секции, кроме самого первого элемента
        if (position != 0 && (item is LocationHeaderItem || item is LocationSeparatorItem)) {
            outRect.top = sectionSpacing
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager ?: return

        c.save()
        val childCount = parent.childCount
        // Walks the laid-out children in child order, not by adapter position, so the last visible
        // child never gets a divider.
        for (position in 0 until childCount) {
            val child = parent.getChildAt(position)
            if (child is LocationItemView2) {
                // Разделитель рисуется только между двумя соседними элементами локаций
                if (parent.childCount > position + 1 &&
                        parent.getChildAt(position + 1) is LocationItemView2) {
                    // The decorated bounds include item offsets and margins, so the line starts at
                    // the bottom of the row's whole decorated area.
                    layoutManager.getDecoratedBoundsWithMargins(child, bounds)

                    // The line starts startInset pixels in from the child's left edge and runs to
                    // its right edge.
                    val dividerLeft = child.left + startInset
                    val dividerTop = bounds.bottom
                    val dividerRight = child.right
                    val dividerBottom = dividerTop + dividerHeight

                    dividerDrawable.setBounds(
                            dividerLeft,
                            dividerTop,
                            dividerRight,
                            dividerBottom.toInt()
                    )
                    dividerDrawable.draw(c)
                }
            }
        }
        c.restore()
    }
}
