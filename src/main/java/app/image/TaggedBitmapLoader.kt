/*
 * Decodes images for a subsampling image view through Picasso and tags every request with tag, so
 * the requests can be paused or cancelled as a group.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.io.IOException

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder as BitmapLoader

class TaggedBitmapLoader(val tag: String) : BitmapLoader {

    // Loads synchronously as RGB_565 without keeping the result in the memory cache.
    @Throws(IOException::class)
    override fun decode(context: Context?, uri: Uri): Bitmap {
        val request = Picasso.get().load(uri)
        request.tag(tag)
        request.config(Bitmap.Config.RGB_565)
        request.memoryPolicy(MemoryPolicy.NO_STORE)
        // get() blocks, so decode must run off the main thread.
        return request.get()
    }
}
