/*
 * Lets list rows be swiped left or right and reports the swiped row's adapter position to
 * callback. While a row moves, it paints a colored strip over the uncovered area with a label
 * inside. The paint, color and label are built once in init and reused on every frame, so
 * onChildDraw resets the text alignment each time.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import compat.ContextServices as ColorResolver
import kotlin.math.abs

internal class SwipeActionDecoration(
    context: Context,
    private val callback: (Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val background: ColorDrawable = ColorDrawable(ColorResolver.getColor(context, R.color.chat_delete))
    private val textPaint: TextPaint
    private val label: String

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorResolver.getColor(context, R.color.white)
            typeface = Typeface.create(context.getString(2131952119), Typeface.NORMAL)
            // Converts 16dp to pixels with the system display metrics, not the context's.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
        }
        label = context.getString(2131951833)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /** A swiped row is handed on by its adapter position. */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This position can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
        callback(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val item = viewHolder.itemView
        val textPaint = textPaint
        val textWidth = textPaint.measureText(label)

        val textX: Float
        val background = background
        val margin: Float = MARGIN
        when {
            // Right swipe: the strip grows from the left edge by dX, and with RIGHT alignment the
            // label's right edge sits at paddingLeft + textWidth + margin, so the label starts
            // margin past the left padding.
            dX > 0 -> {
                background.setBounds(item.left, item.top, item.left + dX.toInt(), item.bottom)
                textPaint.textAlign = Paint.Align.RIGHT
                textX = item.paddingLeft + textWidth + margin
            }
            dX < 0 -> {
                // Left swipe mirrors this: LEFT alignment puts the label's left edge at width -
                // paddingRight - textWidth - margin, so it ends margin before the right padding.
                background.setBounds(item.right + dX.toInt(), item.top, item.right, item.bottom)
                textPaint.textAlign = Paint.Align.LEFT
                textX = item.width - item.paddingRight - textWidth - margin
            }
            else -> {
                background.setBounds(0, 0, 0, 0)
                textX = 0f
            }
        }

        val itemHeight = item.bottom - item.top - item.paddingTop - item.paddingBottom
        // Centre of the padded area, e.g. top 100, bottom 200 and padding 10 on each side give
        // height 80 and centre 150; with ascent -20 and descent 5 the baseline lands at 150 + 7.5
        // = 157.5.
        val textCenterY = (item.top + item.paddingTop + (itemHeight / 2)).toFloat()
        // Shift the baseline so the text is centred vertically.
        val adjustedY: Float = (abs(textPaint.ascent()) - abs(textPaint.descent())) / 2 + textCenterY

        background.draw(canvas)

        canvas.drawText(label, textX, adjustedY, textPaint)
    }

    private companion object {
        val MARGIN: Float = H_2.e(1, 32f)
    }
}
