/*
 * Status for a URL with no active download, plus its reason: Cancelled, Started or Pending in the
 * downloader's use.
 */
package com.syrefen.downloader

internal data class IdleStatus(val reason: FileDownloader.Status.Idle.Reason) : FileDownloader.Status {
    override fun toString(): String = "Idle(reason=$reason)"
}
