package com.syrefen.service

import android.content.Context
import android.widget.Toast
import com.syrefen.R
import com.syrefen.downloader.DownloadItem
import com.syrefen.downloader.DownloadSuccessStatus
import com.syrefen.downloader.ErrorStatus

/**
 * Tells the user when a file download ends; AppStateListener adds it to the file downloader's
 * listeners while the app is in the foreground.
 */
internal class DownloadToastListener(private val context: Context) : (DownloadItem) -> Unit {

    override fun invoke(item: DownloadItem) {
        val text = when (item.status) {
            is DownloadSuccessStatus -> context.getString(R.string.download_completed, item.name ?: item.url)
            is ErrorStatus -> context.getString(R.string.download_failed, item.name ?: item.url)
            else -> return
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
