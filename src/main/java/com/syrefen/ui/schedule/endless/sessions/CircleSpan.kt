/*
 * Text span that gives each line it covers a fixed height and paints a filled circle behind it, in
 * a colour chosen by theme. The layout first calls chooseHeight, which copies the precomputed
 * fontMetrics into the metrics object it is given. It then calls drawBackground with that line's
 * bounds, and the circle is drawn to fit inside them.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan
import android.text.style.LineHeightSpan
import androidx.core.content.ContextCompat
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.Theme
import kotlin.math.min

class CircleSpan(context: Context, theme: Theme): LineHeightSpan, LineBackgroundSpan {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL

        // The light theme gets the dark colour and the dark theme gets white, so the circle
        // contrasts with its background.
        color = ContextCompat.getColor(context, when(theme) {
            Theme.Light -> R.color.dark
            Theme.Dark -> R.color.white
        })
    }

    val fontMetrics = Paint.FontMetricsInt().apply {
        ascent = H_2.e(1, -26).toInt()
        descent = H_2.e(1, 10).toInt()

        // Top and bottom equal ascent and descent, so the line box has no extra room beyond them.
        top = ascent
        bottom = descent
    }

    override fun chooseHeight(text: CharSequence?,
                              start: Int,
                              end: Int,
                              spanstartv: Int,
                              v: Int,
                              fm: Paint.FontMetricsInt?) {

        // A null metrics object is ignored, and the line keeps its normal height.
        fm?.apply {
            ascent = fontMetrics.ascent
            descent = fontMetrics.descent

            top = fontMetrics.top
            bottom = fontMetrics.bottom
        }
    }

    override fun drawBackground(canvas: Canvas,
                                p: Paint,
                                left: Int,
                                right: Int,
                                top: Int,
                                baseline: Int,
                                bottom: Int,
                                text: CharSequence,
                                start: Int,
                                end: Int,
                                lnum: Int) {

        val x = (right + left).toFloat() / 2
        val y = (bottom + top).toFloat() / 2
        // The radius is half the smaller side, so the circle fits in the line box; for example,
        // left 0, right 40, top 0 and bottom 30 give centre (20, 15) and radius 15.
        canvas.drawCircle(x, y, min(right - left, bottom - top).toFloat() / 2, paint)
    }

}
