package com.syrefen.downloader

/**
 * An attachment whose download failed.
 */
data class DownloadError2(val error: DownloadError) : DownloadState
