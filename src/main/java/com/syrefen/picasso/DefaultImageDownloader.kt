/*
 * Implements PicassoLoader using calls built by OkHttpDownloader, so every request carries its
 * long-lived cache headers. Each method turns the response into something different: a decoded
 * bitmap, nothing at all, a file in the cache directory, or an image saved to the shared gallery.
 * getBitmap and fetch switch to Dispatchers.IO themselves.
 */
package com.syrefen.picasso

import android.content.ContentValues
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import calls.toResult
import com.syrefen.network.NetworkException
import flow.o_2
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultImageDownloader(
    private val downloader: OkHttpDownloader
) : PicassoLoader {

    override suspend fun getBitmap(url: String, options: BitmapFactory.Options) =
        withContext(Dispatchers.IO) {
            downloader
                .createCall(url)
                .toResult({
                    // A null body gives decodeStream a null stream. decodeStream returns null when
                    // the data can't be decoded, or when options asks only for bounds.
                    BitmapFactory.decodeStream(body?.byteStream(), null, options)
                })
        }

    override suspend fun fetch(url: String) {
        withContext(Dispatchers.IO) {
            try {
                // The result is discarded. An IOException is rethrown as NetworkException, and any
                // other exception propagates unchanged.
                downloader
                    .createCall(url)
                    .toResult({})
            } catch (e: IOException) {
                throw NetworkException(e)
            }
        }
    }

    override suspend fun fetchImageData(context: o_2, url: String): ImageData {
        // The name comes from extractFilename, which is given no Content-Disposition. If the body
        // has no content type, the mime type becomes the string "null" through Kotlin's nullable
        // toString.
        val (stream, name, mimeType) = downloader
            .createCall(url)
            .toResult({
                val body = safeBody()
                Triple(
                    body.byteStream(),
                    extractFilename(url, contentDisposition = null),
                    body.contentType().toString()
                )
            })
        // Uses the same name as an earlier download, so that file is truncated and overwritten.
        val file = File(context.cacheDir, name)
        // Both streams are closed by use, even if the copy throws.
        file.outputStream().buffered().use { out ->
            stream.use { it.copyTo(out) }
        }
        return ImageData(file, mimeType)
    }

    override suspend fun fetchToGallery(context: o_2, url: String) {
        val (inputStream, name, type) = downloader
            .createCall(url)
            .toResult({
                val body = safeBody()
                Triple(
                    body.byteStream(),
                    extractFilename(url, contentDisposition = null),
                    body.contentType().toString()
                )
            })

        // On Q and later the row is inserted with IS_PENDING set to 1, which keeps it hidden from
        // other apps while the bytes are written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.TITLE, name)
                put(MediaStore.MediaColumns.MIME_TYPE, type)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val collection = MediaStore.Images.Media
                .getContentUri(MediaStore.VOLUME_EXTERNAL)
            val resolver = context.contentResolver
            // If insert returns null, error throws IllegalStateException and nothing is written.
            val uri = resolver
                .insert(collection, values) ?: error("Unable to insert values to MediaStore")

            resolver.openOutputStream(uri)?.let { stream ->
                stream.buffered().use { out ->
                    inputStream.use { it.copyTo(out) }
                }
            } ?: error("Unable to open an output stream for writing an image")

            // Clearing values makes the update change only IS_PENDING, and setting it to 0
            // publishes the finished image.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        } else {
            // Before Q the file is written straight into the public Pictures directory. The result
            // of mkdirs is ignored, and an existing file with the same name is overwritten.
            val dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            val file = File(dir, name)
            file.outputStream().buffered().use { out ->
                inputStream.use { it.copyTo(out) }
            }
            // The scan registers the file so gallery apps can see it. No completion callback is
            // passed.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                arrayOf(type),
                null
            )
        }
    }
}
