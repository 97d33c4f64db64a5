/*
 * Routes syrefen paths whose first segment is image to the media source's openImage on the main
 * dispatcher, passing the caller's args bundle and context but not the uri.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ImageUriHandler : AppPathHandler, KoinComponent {

    private val mediaSource by inject<MediaSource>()

    override fun canHandle(uri: Uri) =
        uri.scheme == "syrefen" && uri.pathSegments?.firstOrNull() == "image"

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        withContext(Dispatchers.Main) {
            mediaSource.openImage(args, context)
        }
    }
}
