/*
 * Failed status carrying the system's error reason; DefaultFileDownloader ends live updates when
 * it emits one.
 */
package com.syrefen.downloader

internal data class ErrorStatus(val reason: DownloadError) : FileDownloader.Status {
    override fun toString(): String = "Error(reason=$reason)"
}
