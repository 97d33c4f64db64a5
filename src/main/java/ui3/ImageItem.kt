/*
 * A value type for one image entry. Equality and hash cover image, thumbnail, url and external, so
 * items with the same four fields compare equal in the adapter checks.
 */
package ui3

import com.minyushov.adapter.f_2

class ImageItem(val image: String, val thumbnail: String?, val url: String?, val external: Boolean) : f_2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageItem) return false

        if (image != other.image) return false
        if (thumbnail != other.thumbnail) return false
        if (url != other.url) return false
        if (external != other.external) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // A null thumbnail or url each contributes 0, which keeps the hash consistent with equals
        // when both sides are null.
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + external.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageItem(image=$image, thumbnail=$thumbnail, url=$url, external=$external)"
    }
}
