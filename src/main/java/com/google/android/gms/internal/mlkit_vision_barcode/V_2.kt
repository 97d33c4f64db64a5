package com.google.android.gms.internal.mlkit_vision_barcode

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

/** Shrunk name of androidx.core.net's Uri helpers. */
object V_2 {

    /** Uri.toFile(): the file of a file:// uri. */
    @JvmStatic
    fun b(uri: Uri): File = uri.toFile()
}
