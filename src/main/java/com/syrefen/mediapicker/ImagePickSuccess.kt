/*
 * Wraps the uri from a successful image pick; the uri may be null.
 */
package com.syrefen.mediapicker

import android.net.Uri

data class ImagePickSuccess(val uri: Uri?) : PickImageResult {
    override fun toString() = "Success(uri=$uri)"
}
