package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context

/** Shrunk name of the app's check for a tablet-sized screen. */
object u_2 {

    /** Whether the screen's smallest width is at least 600dp (Configuration.smallestScreenWidthDp). */
    @JvmStatic
    fun a(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
