package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Shrunk name of the app's tinted drawables (ContextCompat.getDrawable, DrawableCompat.setTint). */
object a4_2 {

    /** The drawable [id] tinted with [color]; a mutated copy, so other users keep their colour. */
    @JvmStatic
    fun b(context: Context, @DrawableRes id: Int, @ColorInt color: Int): Drawable? =
        ContextCompat.getDrawable(context, id)?.mutate()?.also { DrawableCompat.setTint(it, color) }
}
