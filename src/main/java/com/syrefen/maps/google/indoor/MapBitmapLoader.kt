package com.syrefen.maps.google.indoor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import app.api.ApiEnvironment
import java.net.URL

/**
 * Downloads and decodes a floor plan image. Blocking: callers run it on the IO dispatcher.
 */
class MapBitmapLoader {

    fun load(url: String?, options: BitmapFactory.Options?): Bitmap {
        if (url == null) throw IOException("No image for this map")
        // A placeholder host (*.example) is read from the server that the syrefen.server setting names.
        return URL(ApiEnvironment.resolve(url)).openStream().use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $url")
    }
}
