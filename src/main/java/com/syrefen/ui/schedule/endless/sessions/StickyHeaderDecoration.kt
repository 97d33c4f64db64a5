/*
 * Reserves space above each row whose adapter index is a key in headers. During onDraw it paints a
 * full-width background bar there, with that header's StaticLayout centred vertically inside it.
 * getItemOffsets and onDraw use the same gap rule, so each drawn bar lands inside the space
 * reserved for it.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.StaticLayout
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.Theme
import res.Colors

class StickyHeaderDecoration(context: Context, theme: Theme, val headers: LinkedHashMap<Int, StaticLayout>) : RecyclerView.ItemDecoration() {
  val headerHeight = context.resources.getDimensionPixelOffset(2131166084)
  val headerGap = context.resources.getDimensionPixelOffset(2131166087)
  val headerTopMargin = context.resources.getDimensionPixelOffset(2131166086)
  val textStartX = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 56).toInt()
  val backgroundPaint = Paint().apply {
    style = Paint.Style.FILL

    color = Colors.resolve(
      context,
      when (theme.ordinal) {
        0 -> 2131100565
        1 -> 2131099742
        else -> throw NoWhenBranchMatchedException()
      }
    )
  }

  override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
    val pos = parent.getChildAdapterPosition(child)

    // Rows that are not in headers get no top offset at all, not even the gap. For example, with
    // headerGap 8, headerHeight 40 and headerTopMargin 12, a header at index 3 reserves 60 px,
    // while one at index 0 reserves 52.
    outRect.top = pos.let { if (it > 0) headerGap else 0 }.let { if (pos in headers) (headerHeight + it) + headerTopMargin else 0 }
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val layoutManager = parent.layoutManager ?: return
    val width = parent.width.toFloat()
    val parentHeight = parent.height

    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      val childTop = layoutManager.getDecoratedTop(child)

      // Rows lying entirely outside the visible area are skipped.
      if (childTop >= parentHeight || child.bottom <= 0) {
        continue
      }

      val pos = parent.getChildAdapterPosition(child)
      val layout = headers[pos]
      if (layout != null) {
        // getDecoratedTop already includes the reserved offset, so adding the same gap places the
        // bar just after the gap and leaves headerTopMargin between the bar and the row.
        // translationY keeps the bar with a moving row.
        val y = child.translationY + childTop + (if (pos > 0) headerGap else 0)
        canvas.drawRect(0f, y, width, y + headerHeight, backgroundPaint)
        canvas.withTranslation(textStartX.toFloat(), y + (headerHeight - layout.height) / 2f) {
          layout.draw(this)
        }
      }
    }
  }
}
