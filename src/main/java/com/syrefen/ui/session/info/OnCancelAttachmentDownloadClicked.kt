/*
 * Cancels a file attachment's download, but only when its status, read once, is Running or equals
 * DownloadCancelled; any other status leaves the tap without effect.
 */
package com.syrefen.ui.session.info

import com.syrefen.downloader.DownloadCancelled
import com.syrefen.downloader.Running
import com.syrefen.ui.session.info.adapter.FileItem
import com.syrefen.ui.session.info.adapter.SessionInfoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

private class OnCancelAttachmentDownloadClicked(
    private val presenter: SessionInfoPresenter,
    private val attachment: SessionInfoItem
) : suspend () -> Unit {
    override suspend fun invoke() {
        // This cast throws if the item is not a FileItem.
        val url = (attachment as FileItem).url
        val status = presenter.model.downloadStatus(url).first()

        when {
            status is Running || status == DownloadCancelled -> {
                // The downloader's cancel call is moved onto the IO dispatcher.
                withContext(Dispatchers.IO) { presenter.model.downloader.cancel(url) }
            }
        }
    }
}
