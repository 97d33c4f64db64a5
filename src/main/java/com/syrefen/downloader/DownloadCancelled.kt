package com.syrefen.downloader

/**
 * An attachment whose download was cancelled.
 */
object DownloadCancelled : DownloadState {
    override fun toString(): String = "DownloadCancelled"
}
