package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import java.io.File

/** Shrunk name of the place of a feed post's downloaded attachment. */
object j {

    /**
     * The file of attachment [id] named [name] in the app's cache ("feeds-attachments"); the id
     * keeps attachments of the same name apart, and path separators stay out of the name.
     */
    @JvmStatic
    fun a(context: Context, id: Any, name: String): File {
        val directory = File(context.cacheDir, "feeds-attachments")
        directory.mkdirs()
        return File(directory, "$id-$name".replace('/', '_').replace('\\', '_'))
    }
}
