/*
 * Builds the date and time formats, text paint and spans used to draw the endless schedule, once
 * for each context and theme. Both formats read their patterns from string resources and use the
 * default locale. The colour span is derived from the text paint's colour, so both follow the
 * theme.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.Theme
import com.syrefen.withAlpha
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ScheduleStyles(context: Context, theme: Theme) {

    val dateFormat = SimpleDateFormat(context.getString(R.string.endless_format_date), Locale.getDefault()).apply {
        // GMT is set so that formatted dates do not shift with the device's time zone.
        timeZone = TimeZone.getTimeZone("GMT")
    }

    val timeFormat = SimpleDateFormat(context.getString(R.string.format_time), Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        // This is 10 dp converted with the system display metrics, not the context's resources.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
        color = v5_2.a(context, theme)
    }

    /**
     * The padding reuses the month row height dimension, in whole pixels.
     */
    val verticalPadding = context.resources.getDimensionPixelOffset(R.dimen.monthRowHeight)

    /**
     * Text in this span keeps the paint's colour at half alpha.
     */
    val colorSpan = ForegroundColorSpan(textPaint.color.withAlpha(0.5f))

    val boldSpan = StyleSpan(Typeface.BOLD)

    val sizeSpan = AbsoluteSizeSpan(H_2.e(1, 20).toInt())

    /**
     * Each styles instance owns its own circle span, created with the same context and theme.
     */
    val circleSpan = CircleSpan(context, theme)

}
