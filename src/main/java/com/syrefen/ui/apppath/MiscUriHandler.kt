/*
 * Accepts any mailto or tel uri, without looking at the rest of it, and hands the uri to openMisc
 * on the main dispatcher.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MiscUriHandler : AppPathHandler {
    override fun canHandle(uri: Uri) = uri.scheme == "mailto" || uri.scheme == "tel"

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        withContext(Dispatchers.Main) { openMisc(context, uri) }
    }
}
