package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import com.google.android.gms.internal.mlkit_vision_common.y3_2

/** Shrunk name of the chat screens' text for a failed operation. */
object P7_2 {

    /** The message for [error] (see [y3_2.a]). */
    @JvmStatic
    fun b(error: Throwable, context: Context): String = y3_2.a(error, context)
}
