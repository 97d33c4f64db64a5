package com.google.android.gms.internal.mlkit_vision_barcode

import android.graphics.Bitmap
import android.os.Build

/** Shrunk name of coil's bitmap helpers (coil.util.Bitmaps). */
object v7 {

    /** The bitmap's size in bytes (Bitmap.getAllocationByteCount). */
    @JvmStatic
    fun a(bitmap: Bitmap): Int = bitmap.allocationByteCount

    /** Whether config is Bitmap.Config.HARDWARE. */
    @JvmStatic
    fun b(config: Bitmap.Config): Boolean = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
