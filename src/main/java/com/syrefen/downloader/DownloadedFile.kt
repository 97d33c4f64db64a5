/*
 * A finished download's content URI and its MIME type as reported by the system, which may be
 * null.
 */
package com.syrefen.downloader

import android.net.Uri

internal data class DownloadedFile(val uri: Uri, val mimeType: String?) {
    override fun toString(): String = "File(uri=$uri, mimeType=$mimeType)"
}
