package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import java.io.File

/** Shrunk name of the folder of the files attached to a feedback e-mail. */
object h_2 {

    /** The "feedback" folder of the app's cache, created when missing. */
    @JvmStatic
    fun a(context: Context): File = File(context.cacheDir, "feedback").also { it.mkdirs() }
}
