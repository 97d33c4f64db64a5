package app.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.squareup.picasso.B_2
import com.squareup.picasso.F_2
import com.squareup.picasso.H_2
import com.squareup.picasso.MemoryPolicy

import java.io.IOException

import imageloading.BitmapLoader

class TaggedBitmapLoader(val tag: String) : BitmapLoader {

    // Loads synchronously as RGB_565 without keeping the result in the memory cache.
    @Throws(IOException::class)
    override fun loadBitmap(context: Context?, uri: Uri): Bitmap {
        val request = H_2(B_2.e(), uri)
        // A request takes only one tag; a second assignment throws instead of overwriting.
        if (request.i != null) {
            throw IllegalStateException("Tag already set.")
        }
        request.i = tag
        val builder: F_2 = request.b
        // RGB_565 uses 2 bytes per pixel and no alpha, so 1000x1000 takes 2 MB instead of 4 MB.
        builder.k = Bitmap.Config.RGB_565
        request.f(MemoryPolicy.NO_STORE)
        return request.d()
    }
}
