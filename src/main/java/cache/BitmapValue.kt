/*
 * Pairs a Bitmap with string extras; toString labels the pair Value.
 */
package cache

import android.graphics.Bitmap

data class BitmapValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    override fun toString() = "Value(bitmap=$bitmap, extras=$extras)"
}
