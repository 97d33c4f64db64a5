package com.syrefen.downloader

/**
 * Terminal: the file is downloaded; the item carries it.
 */
internal object DownloadSuccessStatus : FileDownloader.Status {
    override fun toString(): String = "Success"
}
