/*
 * Input to enqueue: the source URI, a name used as both title and file name, and extra HTTP
 * headers.
 */
package com.syrefen.downloader

import android.net.Uri

internal data class DownloadRequest(val uri: Uri, val name: String, val headers: Map<String, String>) {
    override fun toString(): String = "Request(uri=$uri, name=$name, headers=$headers)"
}
