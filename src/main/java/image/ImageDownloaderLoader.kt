package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
import com.syrefen.picasso.PicassoLoader
import kotlinx.coroutines.runBlocking

/**
 * The image viewer's region decoder: the image comes through the image downloader (and its cache);
 * each region is cut from the image decoded at the sample size asked for. The image view calls it
 * on its background threads.
 */
class ImageDownloaderLoader(private val downloader: PicassoLoader) : ImageRegionDecoder {

    private var url: String? = null

    // The last image decoded, with the sample size it was decoded at.
    private var sampled: Pair<Int, Bitmap>? = null

    override fun init(context: Context, uri: Uri): Point {
        url = uri.toString()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runBlocking { downloader.getBitmap(uri.toString(), bounds) }
        check(bounds.outWidth > 0 && bounds.outHeight > 0) { "Unable to decode $uri" }
        return Point(bounds.outWidth, bounds.outHeight)
    }

    @Synchronized
    override fun decodeRegion(sRect: Rect, sampleSize: Int): Bitmap {
        val image = sampled?.takeIf { it.first == sampleSize }?.second
            ?: runBlocking { downloader.getBitmap(url!!, BitmapFactory.Options().apply { inSampleSize = sampleSize }) }
                ?.also { sampled = sampleSize to it }
            ?: throw IllegalStateException("Unable to decode $url")
        val left = (sRect.left / sampleSize).coerceIn(0, image.width - 1)
        val top = (sRect.top / sampleSize).coerceIn(0, image.height - 1)
        val width = (sRect.width() / sampleSize).coerceIn(1, image.width - left)
        val height = (sRect.height() / sampleSize).coerceIn(1, image.height - top)
        return Bitmap.createBitmap(image, left, top, width, height)
    }

    @Synchronized
    override fun isReady(): Boolean = url != null

    @Synchronized
    override fun recycle() {
        sampled = null
        url = null
    }
}
