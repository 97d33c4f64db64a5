package com.syrefen.picasso

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import flow.o_2

/**
 * Loads images over the image client (the 30-day cache of OkHttpDownloader).
 */
interface PicassoLoader {
    suspend fun getBitmap(url: String, options: BitmapFactory.Options): Bitmap?

    suspend fun fetch(url: String)

    suspend fun fetchImageData(context: o_2, url: String): ImageData

    suspend fun fetchToGallery(context: o_2, url: String)
}
