package com.syrefen.web

import com.syrefen.AppSettings

object WebViewFactory {
    @JvmStatic
    fun create(listId: Long, url: String, listSettings: AppSettings?): WebKey {
        return WebKey(listId, url, listSettings, null)
    }
}
