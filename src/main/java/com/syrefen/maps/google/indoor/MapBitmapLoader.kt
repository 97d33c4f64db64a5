package com.syrefen.maps.google.indoor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL

/**
 * Downloads and decodes a floor plan image. Blocking: callers run it on the IO dispatcher.
 */
class MapBitmapLoader {

    fun load(url: String?, options: BitmapFactory.Options?): Bitmap {
        if (url == null) throw IOException("No image for this map")
        return URL(url).openStream().use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $url")
    }
}
