package com.syrefen.multievent.ui.list

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import com.syrefen.Theme

/**
 * How the header above the past events is laid out: its text paint (small bold capitals, light on
 * a dark theme) and the width its single line may take (the screen less the list's margins).
 */
class HeaderLayout(context: Context, theme: Theme) {

    private val metrics = context.resources.displayMetrics

    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, metrics)
        typeface = Typeface.DEFAULT_BOLD
        color = if (theme == Theme.Dark) Color.argb(179, 255, 255, 255) else Color.argb(138, 0, 0, 0)
    }

    val layoutWidth: Int =
        metrics.widthPixels - 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
}
