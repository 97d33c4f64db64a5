package com.syrefen.downloader

/**
 * A system download that is running or paused.
 */
internal data class RunningStatus(val status: DownloadStatus) : FileDownloader.Status {
    override fun toString(): String = "Running(status=$status)"
}
