package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.room.H_2

/** The shrinker's name of the profile screens' section headers. */
object b5_2 {

    /** A section header: [title] with [icon] before it. */
    @JvmStatic
    fun g(context: Context, title: CharSequence, icon: Drawable?): TextView = TextView(context).apply {
        text = title
        textSize = 18f
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = H_2.e(1, 12f).toInt()
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        setPaddingRelative(H_2.e(1, 16f).toInt(), H_2.e(1, 16f).toInt(), H_2.e(1, 16f).toInt(), H_2.e(1, 4f).toInt())
    }

    /** The drawable of [resId] (ContextCompat.getDrawable). */
    @JvmStatic
    fun f(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
