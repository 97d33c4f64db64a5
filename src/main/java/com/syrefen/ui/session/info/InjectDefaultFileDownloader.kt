/*
 * Fetches a DefaultFileDownloader from the model's Koin container on each invocation, passing no
 * qualifier or parameters.
 */
package com.syrefen.ui.session.info

import com.syrefen.downloader.DefaultFileDownloader

private class InjectDefaultFileDownloader(private val model: SessionInfoModel) : () -> DefaultFileDownloader {
    override fun invoke(): DefaultFileDownloader = model.getKoin().get(null, null)
}
