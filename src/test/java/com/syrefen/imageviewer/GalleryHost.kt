package com.syrefen.imageviewer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.Robolectric

/**
 * The host's part for saving to the gallery (tests only): the device's media store, which Robolectric
 * lacks, as a plain stand-in: each inserted item keeps its values and a file for its bytes.
 */
class GalleryHost : ContentProvider() {
    val items = LinkedHashMap<Uri, ContentValues>()

    fun file(uri: Uri) = File(context!!.cacheDir, "gallery-" + ContentUris.parseId(uri))

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, items.size + 1L).also { items[it] = ContentValues(values) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        items[uri]?.let { it.putAll(values); 1 } ?: 0

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri).apply { createNewFile() }, ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = items[uri]?.getAsString("mime_type")

    companion object {
        /** Puts the gallery on the device, under the media store's authority. */
        fun install(): GalleryHost = Robolectric.setupContentProvider(GalleryHost::class.java, "media")
    }
}
