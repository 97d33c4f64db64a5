/*
 * One status update for a URL, with its file once finished; equality drives distinctUntilChanged
 * in the status flows.
 */
package com.syrefen.downloader

internal data class DownloadItem(val url: String, val status: FileDownloader.Status, val name: String? = null, val file: DownloadedFile? = null) {
    override fun toString(): String = "Download(url=$url, status=$status, name=$name, file=$file)"
}
