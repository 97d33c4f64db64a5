/*
 * Picasso cache that wraps a Picasso LruCache. Bitmaps whose key marks them as required are also
 * copied into requiredCache, so get can still find them after the LRU has evicted them.
 */
package com.syrefen.picasso

import android.graphics.Bitmap
import androidx.collection.p_2
import com.squareup.picasso.Cache
import com.squareup.picasso.LruCache

class BitmapCache(
    private val memoryCache: LruCache
) : Cache {

    private val requiredCache = p_2<String, Bitmap>(6)

    // Keys whose segments after the first contain "required" are also kept in a small secondary cache.
    private fun requiredKey(key: String) =
        if (key.contains("\n")) {
            // Segments are matched whole, not by substring. For example, "a\nrequired" splits to
            // [a, required], keeps [required] and returns the full key. "a\nrequired2" returns
            // null, and so does "required", because it has no newline.
            val required = key
                .split("\n")
                .drop(1)
                .any { it == "required" }
            if (required) key else null
        } else {
            null
        }

    override fun maxSize() = memoryCache.maxSize()

    override fun set(key: String, bitmap: Bitmap) {
        requiredKey(key)?.let { requiredCache.put(it, bitmap) }
        memoryCache.set(key, bitmap)
    }

    override fun clear() {
        memoryCache.clear()
    }

    override fun clearKeyUri(keyPrefix: String) {
        memoryCache.clearKeyUri(keyPrefix)
    }

    /**
     * The LRU is checked first, and requiredCache is consulted only on a miss for a required key.
     */
    override fun get(key: String): Bitmap? =
        memoryCache[key] ?: requiredKey(key)?.let { requiredCache[it] }

    override fun size() = memoryCache.size()
}
