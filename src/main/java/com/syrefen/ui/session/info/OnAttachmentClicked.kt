/*
 * Handles a tap on a file attachment. It reads the download status once and does nothing while a
 * download is running, paused or cancelled. If a downloaded file exists, it is opened. On versions
 * below Android Q without storage permission, it asks for the permission first. Otherwise it
 * enqueues a download and shows a message if that fails.
 */
package com.syrefen.ui.session.info

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.syrefen.R
import com.syrefen.downloader.DownloadCancelled
import com.syrefen.downloader.DownloadRequest
import com.syrefen.downloader.Paused
import com.syrefen.downloader.Running
import com.syrefen.ui.session.info.adapter.FileItem
import com.syrefen.ui.session.info.adapter.SessionInfoItem
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import logging.Logger as Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class OnAttachmentClicked(
    private val presenter: SessionInfoPresenter,
    private val attachment: SessionInfoItem
) : suspend () -> Unit {
    override suspend fun invoke() {
        // This cast throws if the item is not a FileItem, so only file items may be passed in; it
        // also lets the next line read url.
        val filename = (attachment as FileItem).name
        val url = attachment.url
        // first() takes only the current status and stops collecting, so later status changes do
        // not re-run this handler.
        val status = presenter.model.downloadStatus(url).first()

        when {
            status is DownloadCancelled || status is Running -> return
            status is Paused -> return
        }

        // The file lookup runs on the IO dispatcher; null means no downloaded file exists yet for
        // this url.
        val file = withContext(Dispatchers.IO) {
            presenter.model.downloader.getDownloadedFile(url)
        }

        if (file != null) {
            Z3_2.e(presenter.context, file.uri, file.mimeType, filename)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                presenter.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The item is kept on the presenter while the permission request is pending; if the
            // view is null, no request is launched.
            presenter.pendingItem = attachment
            presenter.view?.permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            try {
                withContext(Dispatchers.IO) {
                    presenter.model.downloader.enqueue(
                        DownloadRequest(
                            uri = Uri.parse(url),
                            name = filename,
                            headers = mapOf()
                        )
                    )
                }
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so the coroutine still cancels instead of being
                // reported as a download failure.
                throw cause
            } catch (cause: Throwable) {
                // Any other failure is logged and shown to the user as a message, not propagated.
                Logger2.log("Session", 4, "Unable to download an attachment", cause)
                presenter.view?.showMessage(
                    presenter.context.getString(R.string.session_info_unable_download)
                )
            }
        }
    }
}
