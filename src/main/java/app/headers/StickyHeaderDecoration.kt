/*
 * Draws section header text layouts on top of a RecyclerView, keyed by the adapter position of the
 * row that starts each section. onDrawOver scans the visible children from last to first and draws
 * each row's layout at that row's top, never above the list's top padding. When the child scanned
 * just before it also drew a header, the layout is capped so that it ends at its own row's bottom.
 * After the scan, if the first visible row drew no header, the header of an earlier section is
 * pinned over it. Row edges come from decorated or plain view bounds, depending on
 * useDecoratedBounds, and are widened by the margins.
 */
package app.headers

import android.graphics.Canvas
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.u_2

class StickyHeaderDecoration(
    private val layouts: Map<Int, StaticLayout>,
    val useDecoratedBounds: Boolean
) : RecyclerView.ItemDecoration() {

    companion object {

        private fun drawLayout(
            canvas: Canvas,
            layout: StaticLayout,
            top: Int,
            bottom: Int,
            paddingTop: Int,
            isNextToAnotherLayout: Boolean
        ) {
            // Clamping to paddingTop pins a header whose row has scrolled up, e.g. top -40 with
            // paddingTop 8 gives y 8.
            var y = if (top < paddingTop) paddingTop else top
            if (isNextToAnotherLayout) {
                // Capping y at bottom - layout.height pushes the header up with its row instead of
                // overlapping the next one, e.g. bottom 60 and height 50 turn y 20 into 10.
                val temporaryY = bottom - layout.height
                if (y > temporaryY) {
                    y = temporaryY
                }
            }

            // Only a vertical translation is applied, so the layout draws at x 0 of the canvas.
            canvas.withTranslation(y = y.toFloat()) {
                layout.draw(canvas)
            }
        }
    }

    private val positions = u_2.Y(layouts.keys)

    private fun getTopWithMargin(
        view: View,
        layoutManager: RecyclerView.LayoutManager
    ): Int {
        var top = if (useDecoratedBounds) layoutManager.getDecoratedTop(view) else view.top
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            // Subtracting the top margin lets the edge include the space above the view.
            top -= params.topMargin
        }
        return top
    }

    private fun getBottomWithMargin(
        view: View,
        layoutManager: RecyclerView.LayoutManager
    ): Int {
        var bottom = if (useDecoratedBounds) layoutManager.getDecoratedBottom(view) else view.bottom
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            // Adding the bottom margin lets the edge include the space below the view.
            bottom += params.bottomMargin
        }
        return bottom
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager ?: return

        if (layouts.isNotEmpty() && parent.childCount != 0) {
            val paddingTop = parent.paddingTop
            // firstAnyAdapterPosition ends as the smallest visible adapter position.
            // lastDrawnAdapterPosition ends as the header drawn last in scan order, the one with
            // the lowest child index, or -1 if none was drawn.
            var firstAnyAdapterPosition = Int.MAX_VALUE
            var lastDrawnAdapterPosition = -1
            var firstVisibleView: View? = null

            // instanceDrawn records whether the previously scanned child with a valid position
            // drew a header; it is passed on as isNextToAnotherLayout for the next one.
            var instanceDrawn = false

            for (i in parent.childCount - 1 downTo 0) {
                parent.getChildAt(i)?.let { view ->
                    val top = getTopWithMargin(view, layoutManager)
                    val bottom = getBottomWithMargin(view, layoutManager)

                    // Children lying wholly below the list (top plus translationY past height) or
                    // wholly above it (negative bottom) are skipped and leave instanceDrawn
                    // unchanged.
                    if (!(view.translationY + top > parent.height) && bottom >= 0) {
                        val adapterPositionToDraw = parent.getChildAdapterPosition(view)
                        if (adapterPositionToDraw >= 0) {
                            if (adapterPositionToDraw < firstAnyAdapterPosition) {
                                firstAnyAdapterPosition = adapterPositionToDraw
                                firstVisibleView = view
                            }
                            val layoutToDraw = layouts[adapterPositionToDraw]

                            if (layoutToDraw != null) {
                                drawLayout(canvas, layoutToDraw, top, bottom, paddingTop, instanceDrawn)
                                instanceDrawn = true
                                lastDrawnAdapterPosition = adapterPositionToDraw
                            } else {
                                instanceDrawn = false
                            }
                        }
                    }
                }
            }

            // Если у первого видимого элемента нет своего заголовка,
            // рисуем заголовок секции, начавшейся выше него
            val firstView = firstVisibleView
            // If the first visible row drew its own header, both positions are equal and nothing
            // more is drawn.
            if (firstView != null && firstAnyAdapterPosition != lastDrawnAdapterPosition) {
                // Takes the first key of positions, in that collection's own order, that lies
                // before the first visible position.
                val overflowingAdapterPosition = positions.firstOrNull { it < firstAnyAdapterPosition }
                val layoutToDraw = overflowingAdapterPosition?.let { layouts[it] }

                if (layoutToDraw != null) {
                    // The pinned header is pushed up only when the header drawn last belongs to
                    // the very next position, e.g. first visible 7 with a header at 8 gives true,
                    // so the old header moves out as the new one arrives; -1 never matches.
                    drawLayout(
                        canvas,
                        layoutToDraw,
                        getTopWithMargin(firstView, layoutManager),
                        getBottomWithMargin(firstView, layoutManager),
                        paddingTop,
                        lastDrawnAdapterPosition - firstAnyAdapterPosition == 1
                    )
                }
            }
        }
    }
}
