/*
 * Draws one dot per entry of dots, using the empty drawable or the filled one, and spaces them
 * evenly across the width. Each dot is a square as tall as the view, and its bounds are set in
 * onSizeChanged. Assigning dots or drawFilled triggers a redraw.
 */
package com.syrefen.auth.enterpin.field

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.syrefen.auth.R

class PinDotsView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val emptyDot =
        requireNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_dot_empty)) {
            "Unable to find drawable resource"
        }

    private val filledDot =
        requireNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_dot_fill)) {
            "Unable to find drawable resource"
        }

    var dots = BooleanArray(0)
        set(value) {
            field = value
            invalidate()
        }

    var drawFilled = true
        set(value) {
            field = value
            invalidate()
        }

    init {

        // Gives the layout preview six empty dots.
        if (isInEditMode) {
            dots = BooleanArray(6) { false }
        }
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        // Zero or one entry draws nothing.
        if (dots.size < 2) return

        // The gap between dots is the leftover width divided by the count. Example: width 300,
        // height 30 and 6 dots give (300 - 180) / 6 = 20. The first dot then starts at 10, each
        // step moves 50, and the last dot ends at 290.
        val dotTranslation =
            (width - height.times(dots.size))
                .toFloat()
                .div(dots.size)

        // Saving and restoring in finally keeps the per-dot translations from leaking into later
        // drawing on this canvas.
        val saveCount = canvas.save()

        canvas.translate(dotTranslation / 2, .0f)

        try {
            dots.forEach { filled ->

                if (filled) {
                    // A filled slot with drawFilled off draws nothing and stays blank.
                    if (drawFilled) filledDot.draw(canvas)
                } else emptyDot.draw(canvas)

                canvas.translate(height.toFloat().plus(dotTranslation), .0f)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {

        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // Bounds sit at the origin; the canvas translations in onDraw move each dot into place.
        emptyDot.setBounds(0, 0, height, height)

        filledDot.setBounds(0, 0, height, height)
    }
}
