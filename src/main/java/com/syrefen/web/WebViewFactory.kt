/*
 * Builds a WebKey, using default AppSettings when none are given.
 */
package com.syrefen.web

import com.syrefen.AppSettings

class WebViewFactory {
    fun create(listId: Long, url: String, listSettings: AppSettings?): WebKey {
        return WebKey(listId, url, listSettings ?: AppSettings(), null)
    }
}
