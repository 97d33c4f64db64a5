package com.syrefen.ui.recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.view.View
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

/**
 * Section headers of a list. The keys of layouts are adapter positions: the row at each key gets
 * room above it, where its StaticLayout is drawn; a section after the first is parted from the rows
 * above it by the divider.
 */
class RecyclerDecoration(
    val layouts: Map<Int, StaticLayout>,
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {

    private val startInset = H_2.e(1, 16f).toInt()
    private val topPadding = H_2.e(1, 16f).toInt()
    private val bottomPadding = H_2.e(1, 8f).toInt()
    private val dividerHeight = H_2.e(1, 1f).toInt().coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layout = layouts[parent.getChildAdapterPosition(view)] ?: return
        outRect.top = topPadding + layout.height + bottomPadding
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val layout = layouts[position] ?: continue
            val top = child.top + child.translationY - topPadding - layout.height - bottomPadding
            if (position > 0) {
                divider.setBounds(parent.paddingLeft, top.toInt(), parent.width - parent.paddingRight, top.toInt() + dividerHeight)
                divider.draw(canvas)
            }
            canvas.withTranslation(child.left + startInset.toFloat(), top + topPadding) {
                layout.draw(this)
            }
        }
    }
}
