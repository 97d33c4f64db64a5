package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.syrefen.R
import com.syrefen.Theme

/** Shrunk name of the app's colours of an event theme, read with ContextCompat.getColor. */
object v5_2 {

    /** The content colour on a background of [theme]: dark on Light, white on Dark. */
    @JvmStatic
    @ColorInt
    fun a(context: Context, theme: Theme): Int = ContextCompat.getColor(
        context,
        when (theme) {
            Theme.Light -> R.color.dark
            Theme.Dark -> R.color.white
        }
    )

    /** The inverted content colour of [theme]: white on Light, dark on Dark. */
    @JvmStatic
    @ColorInt
    fun b(context: Context, theme: Theme): Int = a(
        context,
        when (theme) {
            Theme.Light -> Theme.Dark
            Theme.Dark -> Theme.Light
        }
    )

    /** ContextCompat.getColor(context, id). */
    @JvmStatic
    @ColorInt
    fun c(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
