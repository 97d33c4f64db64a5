package com.google.android.gms.internal.mlkit_vision_barcode

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/** Shrunk name of the app's StaticLayout factory (StaticLayout.Builder with its usual defaults). */
object b0_2 {

    /** A StaticLayout of [text] in [width] px, built with StaticLayout.Builder. */
    @JvmStatic
    fun a(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment? = Layout.Alignment.ALIGN_NORMAL,
        includePad: Boolean = true,
        ellipsize: TextUtils.TruncateAt? = null,
        ellipsizedWidth: Int = width,
        maxLines: Int = Int.MAX_VALUE,
    ): StaticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
        .setAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
        .setIncludePad(includePad)
        .setEllipsize(ellipsize)
        .setEllipsizedWidth(ellipsizedWidth)
        .setMaxLines(maxLines)
        .build()

    /**
     * The same with the shrunk default mask: a set bit leaves its argument at the default
     * (32 alignment, 64 includePad, 1024 ellipsize, 2048 ellipsizedWidth, 4096 maxLines).
     */
    @JvmStatic
    fun a(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment?,
        includePad: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
        maxLines: Int,
        mask: Int,
    ): StaticLayout = a(
        text,
        paint,
        width,
        if (mask and 32 != 0) Layout.Alignment.ALIGN_NORMAL else alignment,
        if (mask and 64 != 0) true else includePad,
        if (mask and 1024 != 0) null else ellipsize,
        if (mask and 2048 != 0) width else ellipsizedWidth,
        if (mask and 4096 != 0) Int.MAX_VALUE else maxLines,
    )
}
