/*
 * Wraps the uri from a successful file pick; the uri may be null.
 */
package com.syrefen.mediapicker

import android.net.Uri

data class FilePickSuccess(val uri: Uri?) : PickFileResult {
    override fun toString() = "Success(uri=$uri)"
}
