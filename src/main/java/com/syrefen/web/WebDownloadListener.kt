/*
 * Hands each download the web view starts to its WebPresenter, passing on only the url; a null url
 * throws.
 */
package com.syrefen.web

import android.webkit.DownloadListener

class WebDownloadListener(val view: BaseWebView) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        val presenter = view.presenter as WebPresenter
        presenter.onDownloadStart(url!!)
    }
}
